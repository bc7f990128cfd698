/*
 * Gives typed access to the views of a layout rooted at a FrameLayout. Either inflate overload
 * inflates the layout and hands its root to bind. bind looks up 18 children by id in field order,
 * stops at the first one missing and throws a NullPointerException naming it. Every field is
 * required, so none is left null. The root itself fills both rootView and flPushNotifyRoot, so no
 * lookup is made for it.
 */
package com.renvarex.vodrama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

import app.res.ViewIds;
import app.res.LayoutResourceIds;

import app.common.CommonUtils;

public final class DialogPushNotifyGuideBinding implements ViewBinding {
  /**
   * Exposed through getRoot; flPushNotifyRoot refers to the same FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * The fields come in gift and hot pairs (container, content container, icon, circle, title,
   * description), with a badge only on the hot side; bind requires each of them.
   */
  @NonNull
  public final ConstraintLayout clPushNotifyBenefitGift;

  @NonNull
  public final ConstraintLayout clPushNotifyBenefitGiftContent;

  @NonNull
  public final ConstraintLayout clPushNotifyBenefitHot;

  @NonNull
  public final ConstraintLayout clPushNotifyBenefitHotContent;

  @NonNull
  public final ConstraintLayout clPushNotifySheet;

  /**
   * Not looked up by id: bind assigns the root view here, so it is the same object getRoot
   * returns.
   */
  @NonNull
  public final FrameLayout flPushNotifyRoot;

  @NonNull
  public final ImageView ivPushNotifyClose;

  @NonNull
  public final ImageView ivPushNotifyGiftIcon;

  @NonNull
  public final ImageView ivPushNotifyHotIcon;

  /**
   * Required even though a Space draws nothing; a layout without space_holder fails to bind.
   */
  @NonNull
  public final Space spaceHolder;

  @NonNull
  public final TextView tvPushNotifyEnable;

  @NonNull
  public final TextView tvPushNotifyGiftDesc;

  @NonNull
  public final TextView tvPushNotifyGiftTitle;

  @NonNull
  public final TextView tvPushNotifyHotBadge;

  @NonNull
  public final TextView tvPushNotifyHotDesc;

  @NonNull
  public final TextView tvPushNotifyHotTitle;

  @NonNull
  public final TextView tvPushNotifyTitle;

  @NonNull
  public final View vPushNotifyGiftCircle;

  @NonNull
  public final View vPushNotifyHotCircle;

  /**
   * Private; reached only from bind once all eighteen looked-up views are non-null.
   */
  private DialogPushNotifyGuideBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout clPushNotifyBenefitGift,
      @NonNull ConstraintLayout clPushNotifyBenefitGiftContent,
      @NonNull ConstraintLayout clPushNotifyBenefitHot,
      @NonNull ConstraintLayout clPushNotifyBenefitHotContent,
      @NonNull ConstraintLayout clPushNotifySheet, @NonNull FrameLayout flPushNotifyRoot,
      @NonNull ImageView ivPushNotifyClose, @NonNull ImageView ivPushNotifyGiftIcon,
      @NonNull ImageView ivPushNotifyHotIcon, @NonNull Space spaceHolder,
      @NonNull TextView tvPushNotifyEnable, @NonNull TextView tvPushNotifyGiftDesc,
      @NonNull TextView tvPushNotifyGiftTitle, @NonNull TextView tvPushNotifyHotBadge,
      @NonNull TextView tvPushNotifyHotDesc, @NonNull TextView tvPushNotifyHotTitle,
      @NonNull TextView tvPushNotifyTitle, @NonNull View vPushNotifyGiftCircle,
      @NonNull View vPushNotifyHotCircle) {
    this.rootView = rootView;
    this.clPushNotifyBenefitGift = clPushNotifyBenefitGift;
    this.clPushNotifyBenefitGiftContent = clPushNotifyBenefitGiftContent;
    this.clPushNotifyBenefitHot = clPushNotifyBenefitHot;
    this.clPushNotifyBenefitHotContent = clPushNotifyBenefitHotContent;
    this.clPushNotifySheet = clPushNotifySheet;
    this.flPushNotifyRoot = flPushNotifyRoot;
    this.ivPushNotifyClose = ivPushNotifyClose;
    this.ivPushNotifyGiftIcon = ivPushNotifyGiftIcon;
    this.ivPushNotifyHotIcon = ivPushNotifyHotIcon;
    this.spaceHolder = spaceHolder;
    this.tvPushNotifyEnable = tvPushNotifyEnable;
    this.tvPushNotifyGiftDesc = tvPushNotifyGiftDesc;
    this.tvPushNotifyGiftTitle = tvPushNotifyGiftTitle;
    this.tvPushNotifyHotBadge = tvPushNotifyHotBadge;
    this.tvPushNotifyHotDesc = tvPushNotifyHotDesc;
    this.tvPushNotifyHotTitle = tvPushNotifyHotTitle;
    this.tvPushNotifyTitle = tvPushNotifyTitle;
    this.vPushNotifyGiftCircle = vPushNotifyGiftCircle;
    this.vPushNotifyHotCircle = vPushNotifyHotCircle;
  }

  /**
   * Returns the root typed as FrameLayout, so callers need no cast to reach FrameLayout methods.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPushNotifyGuideBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload with no parent, so the root gets no parent-derived layout params and is
    // never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPushNotifyGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with parent for layout params but with attachToRoot false, leaving attachment to
    // the branch below.
    View root = inflater.inflate(LayoutResourceIds.dialog_push_notify_guide, parent, false);
    if (attachToParent) {
      // parent must be non-null here; a null parent with attachToParent true throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPushNotifyGuideBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its id.
    int id;
    missingId: {
      // Lookups run in field order, so when several views are missing the earliest one is
      // reported, for example cl_push_notify_benefit_gift before any text view.
      id = ViewIds.cl_push_notify_benefit_gift;
      ConstraintLayout clPushNotifyBenefitGift = CommonUtils.findChildViewById(rootView, id);
      if (clPushNotifyBenefitGift == null) {
        break missingId;
      }

      id = ViewIds.cl_push_notify_benefit_gift_content;
      ConstraintLayout clPushNotifyBenefitGiftContent = CommonUtils.findChildViewById(rootView, id);
      if (clPushNotifyBenefitGiftContent == null) {
        break missingId;
      }

      id = ViewIds.cl_push_notify_benefit_hot;
      ConstraintLayout clPushNotifyBenefitHot = CommonUtils.findChildViewById(rootView, id);
      if (clPushNotifyBenefitHot == null) {
        break missingId;
      }

      id = ViewIds.cl_push_notify_benefit_hot_content;
      ConstraintLayout clPushNotifyBenefitHotContent = CommonUtils.findChildViewById(rootView, id);
      if (clPushNotifyBenefitHotContent == null) {
        break missingId;
      }

      id = ViewIds.cl_push_notify_sheet;
      ConstraintLayout clPushNotifySheet = CommonUtils.findChildViewById(rootView, id);
      if (clPushNotifySheet == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a FrameLayout. It runs after five
      // lookups, so a missing container is reported before a wrong root type.
      FrameLayout flPushNotifyRoot = (FrameLayout) rootView;

      // id is not assigned for the root step above, but it is reset here before the next check, so
      // later messages still name the right view.
      id = ViewIds.iv_push_notify_close;
      ImageView ivPushNotifyClose = CommonUtils.findChildViewById(rootView, id);
      if (ivPushNotifyClose == null) {
        break missingId;
      }

      id = ViewIds.iv_push_notify_gift_icon;
      ImageView ivPushNotifyGiftIcon = CommonUtils.findChildViewById(rootView, id);
      if (ivPushNotifyGiftIcon == null) {
        break missingId;
      }

      id = ViewIds.iv_push_notify_hot_icon;
      ImageView ivPushNotifyHotIcon = CommonUtils.findChildViewById(rootView, id);
      if (ivPushNotifyHotIcon == null) {
        break missingId;
      }

      id = ViewIds.space_holder;
      Space spaceHolder = CommonUtils.findChildViewById(rootView, id);
      if (spaceHolder == null) {
        break missingId;
      }

      id = ViewIds.tv_push_notify_enable;
      TextView tvPushNotifyEnable = CommonUtils.findChildViewById(rootView, id);
      if (tvPushNotifyEnable == null) {
        break missingId;
      }

      id = ViewIds.tv_push_notify_gift_desc;
      TextView tvPushNotifyGiftDesc = CommonUtils.findChildViewById(rootView, id);
      if (tvPushNotifyGiftDesc == null) {
        break missingId;
      }

      id = ViewIds.tv_push_notify_gift_title;
      TextView tvPushNotifyGiftTitle = CommonUtils.findChildViewById(rootView, id);
      if (tvPushNotifyGiftTitle == null) {
        break missingId;
      }

      id = ViewIds.tv_push_notify_hot_badge;
      TextView tvPushNotifyHotBadge = CommonUtils.findChildViewById(rootView, id);
      if (tvPushNotifyHotBadge == null) {
        break missingId;
      }

      id = ViewIds.tv_push_notify_hot_desc;
      TextView tvPushNotifyHotDesc = CommonUtils.findChildViewById(rootView, id);
      if (tvPushNotifyHotDesc == null) {
        break missingId;
      }

      id = ViewIds.tv_push_notify_hot_title;
      TextView tvPushNotifyHotTitle = CommonUtils.findChildViewById(rootView, id);
      if (tvPushNotifyHotTitle == null) {
        break missingId;
      }

      id = ViewIds.tv_push_notify_title;
      TextView tvPushNotifyTitle = CommonUtils.findChildViewById(rootView, id);
      if (tvPushNotifyTitle == null) {
        break missingId;
      }

      // The two circle views are typed as plain View, so only View methods are available on them
      // without a cast.
      id = ViewIds.v_push_notify_gift_circle;
      View vPushNotifyGiftCircle = CommonUtils.findChildViewById(rootView, id);
      if (vPushNotifyGiftCircle == null) {
        break missingId;
      }

      id = ViewIds.v_push_notify_hot_circle;
      View vPushNotifyHotCircle = CommonUtils.findChildViewById(rootView, id);
      if (vPushNotifyHotCircle == null) {
        break missingId;
      }

      // The root is passed twice, as rootView and as flPushNotifyRoot, and both refer to the same
      // object.
      return new DialogPushNotifyGuideBinding((FrameLayout) rootView, clPushNotifyBenefitGift,
          clPushNotifyBenefitGiftContent, clPushNotifyBenefitHot, clPushNotifyBenefitHotContent,
          clPushNotifySheet, flPushNotifyRoot, ivPushNotifyClose, ivPushNotifyGiftIcon,
          ivPushNotifyHotIcon, spaceHolder, tvPushNotifyEnable, tvPushNotifyGiftDesc,
          tvPushNotifyGiftTitle, tvPushNotifyHotBadge, tvPushNotifyHotDesc, tvPushNotifyHotTitle,
          tvPushNotifyTitle, vPushNotifyGiftCircle, vPushNotifyHotCircle);
    }
    // Reached only by a break, and id holds the failing lookup. For example, with every view
    // present except v_push_notify_hot_circle, the message names that last resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
