/*
 * Binds the VIP recharge layout to typed fields: a LinearLayout root holding payment option rows
 * with IconCheckBox choices, an agreement row, a RecyclerView for recharge tiers, and user and
 * subscription text views. inflate builds the view tree and passes its root to bind. bind fetches
 * each of the seventeen required children by ID, casts it, and hands all of them, plus the root as
 * main, to the private constructor. The object keeps only these references, and getRoot returns
 * the root for display.
 */
package com.renvarex.vodrama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

import com.renvarex.vodrama.widget.IconCheckBox;

import app.res.ViewIds;
import app.res.LayoutResourceIds;

import app.common.CommonUtils;

/**
 * VIP充值页面布局绑定类
 */
public final class ActivityVipRechargeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Custom checkbox type from the app's widget package. The cast in bind requires the layout to
   * declare this class or a subclass at that ID.
   */
  @NonNull
  public final IconCheckBox cbAgreement;

  @NonNull
  public final IconCheckBox cbVipAlipay;

  @NonNull
  public final IconCheckBox cbVipWxPay;

  /**
   * Looked up separately from llVipAlipay, so the layout must contain both IDs even though they
   * share the Alipay name.
   */
  @NonNull
  public final FrameLayout flVipAlipay;

  @NonNull
  public final ImageView ivVipBack;

  @NonNull
  public final ImageView ivVipBg;

  @NonNull
  public final LinearLayout llVipAgreement;

  @NonNull
  public final LinearLayout llVipAlipay;

  @NonNull
  public final LinearLayout llVipWxPay;

  /**
   * The root LinearLayout itself, not a child; it is the same object as rootView.
   */
  @NonNull
  public final LinearLayout main;

  /**
   * Only located here. This binding sets no adapter or layout manager, so the caller must supply
   * both before any items appear.
   */
  @NonNull
  public final RecyclerView rvRechargeTiers;

  @NonNull
  public final TextView tvAgreement;

  @NonNull
  public final TextView tvVipDesItem;

  @NonNull
  public final TextView tvVipIsSubscribe;

  @NonNull
  public final TextView tvVipRecordsBtn;

  @NonNull
  public final TextView tvVipState;

  @NonNull
  public final TextView tvVipUserid;

  @NonNull
  public final TextView tvVipUsername;

  /**
   * Reached only from bind after all seventeen lookups succeeded, so every field is non-null.
   */
  private ActivityVipRechargeBinding(@NonNull LinearLayout rootView,
      @NonNull IconCheckBox cbAgreement, @NonNull IconCheckBox cbVipAlipay,
      @NonNull IconCheckBox cbVipWxPay, @NonNull FrameLayout flVipAlipay,
      @NonNull ImageView ivVipBack, @NonNull ImageView ivVipBg,
      @NonNull LinearLayout llVipAgreement, @NonNull LinearLayout llVipAlipay,
      @NonNull LinearLayout llVipWxPay, @NonNull LinearLayout main,
      @NonNull RecyclerView rvRechargeTiers, @NonNull TextView tvAgreement,
      @NonNull TextView tvVipDesItem, @NonNull TextView tvVipIsSubscribe,
      @NonNull TextView tvVipRecordsBtn, @NonNull TextView tvVipState,
      @NonNull TextView tvVipUserid, @NonNull TextView tvVipUsername) {
    this.rootView = rootView;
    this.cbAgreement = cbAgreement;
    this.cbVipAlipay = cbVipAlipay;
    this.cbVipWxPay = cbVipWxPay;
    this.flVipAlipay = flVipAlipay;
    this.ivVipBack = ivVipBack;
    this.ivVipBg = ivVipBg;
    this.llVipAgreement = llVipAgreement;
    this.llVipAlipay = llVipAlipay;
    this.llVipWxPay = llVipWxPay;
    this.main = main;
    this.rvRechargeTiers = rvRechargeTiers;
    this.tvAgreement = tvAgreement;
    this.tvVipDesItem = tvVipDesItem;
    this.tvVipIsSubscribe = tvVipIsSubscribe;
    this.tvVipRecordsBtn = tvVipRecordsBtn;
    this.tvVipState = tvVipState;
    this.tvVipUserid = tvVipUserid;
    this.tvVipUsername = tvVipUsername;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVipRechargeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVipRechargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, supplies layout params only. The addView below does the attaching, so
    // the value passed to bind is always the inflated root.
    View root = inflater.inflate(LayoutResourceIds.activity_vip_recharge, parent, false);

    if (attachToParent) {
      parent.addView(root);
    }

    return bind(root);
  }

  @NonNull
  public static ActivityVipRechargeBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported below.
    int id;
    // Each failed check breaks out with id holding the ID just tried. For instance, if
    // cb_vip_wx_pay is missing, the two earlier checkboxes are found, id becomes
    // ViewIds.cb_vip_wx_pay, the break skips the remaining lookups, and the message names that
    // view.
    missingId: {
      id = ViewIds.cb_agreement;
      IconCheckBox cbAgreement = (IconCheckBox) CommonUtils.findChildViewById(rootView, id);
      if (cbAgreement == null) {
        break missingId;
      }

      id = ViewIds.cb_vip_alipay;
      IconCheckBox cbVipAlipay = (IconCheckBox) CommonUtils.findChildViewById(rootView, id);
      if (cbVipAlipay == null) {
        break missingId;
      }

      id = ViewIds.cb_vip_wx_pay;
      IconCheckBox cbVipWxPay = (IconCheckBox) CommonUtils.findChildViewById(rootView, id);
      if (cbVipWxPay == null) {
        break missingId;
      }

      id = ViewIds.fl_vip_alipay;
      FrameLayout flVipAlipay = (FrameLayout) CommonUtils.findChildViewById(rootView, id);
      if (flVipAlipay == null) {
        break missingId;
      }

      id = ViewIds.iv_vip_back;
      ImageView ivVipBack = (ImageView) CommonUtils.findChildViewById(rootView, id);
      if (ivVipBack == null) {
        break missingId;
      }

      id = ViewIds.iv_vip_bg;
      ImageView ivVipBg = (ImageView) CommonUtils.findChildViewById(rootView, id);
      if (ivVipBg == null) {
        break missingId;
      }

      id = ViewIds.ll_vip_agreement;
      LinearLayout llVipAgreement = (LinearLayout) CommonUtils.findChildViewById(rootView, id);
      if (llVipAgreement == null) {
        break missingId;
      }

      id = ViewIds.ll_vip_alipay;
      LinearLayout llVipAlipay = (LinearLayout) CommonUtils.findChildViewById(rootView, id);
      if (llVipAlipay == null) {
        break missingId;
      }

      id = ViewIds.ll_vip_wx_pay;
      LinearLayout llVipWxPay = (LinearLayout) CommonUtils.findChildViewById(rootView, id);
      if (llVipWxPay == null) {
        break missingId;
      }

      // Casting the root cannot yield null, so no check follows. A root that is not a LinearLayout
      // fails here with ClassCastException.
      LinearLayout main = (LinearLayout) rootView;

      id = ViewIds.rv_recharge_tiers;
      RecyclerView rvRechargeTiers = (RecyclerView) CommonUtils.findChildViewById(rootView, id);
      if (rvRechargeTiers == null) {
        break missingId;
      }

      id = ViewIds.tv_agreement;
      TextView tvAgreement = (TextView) CommonUtils.findChildViewById(rootView, id);
      if (tvAgreement == null) {
        break missingId;
      }

      id = ViewIds.tv_vip_des_item;
      TextView tvVipDesItem = (TextView) CommonUtils.findChildViewById(rootView, id);
      if (tvVipDesItem == null) {
        break missingId;
      }

      id = ViewIds.tv_vip_isSubscribe;
      TextView tvVipIsSubscribe = (TextView) CommonUtils.findChildViewById(rootView, id);
      if (tvVipIsSubscribe == null) {
        break missingId;
      }

      id = ViewIds.tv_vip_records_btn;
      TextView tvVipRecordsBtn = (TextView) CommonUtils.findChildViewById(rootView, id);
      if (tvVipRecordsBtn == null) {
        break missingId;
      }

      id = ViewIds.tv_vip_state;
      TextView tvVipState = (TextView) CommonUtils.findChildViewById(rootView, id);
      if (tvVipState == null) {
        break missingId;
      }

      id = ViewIds.tv_vip_userid;
      TextView tvVipUserid = (TextView) CommonUtils.findChildViewById(rootView, id);
      if (tvVipUserid == null) {
        break missingId;
      }

      id = ViewIds.tv_vip_username;
      TextView tvVipUsername = (TextView) CommonUtils.findChildViewById(rootView, id);
      if (tvVipUsername == null) {
        break missingId;
      }

      // Casting the root a second time fills rootView, so main and getRoot refer to one
      // LinearLayout.
      return new ActivityVipRechargeBinding((LinearLayout) rootView, cbAgreement, cbVipAlipay,
          cbVipWxPay, flVipAlipay, ivVipBack, ivVipBg, llVipAgreement, llVipAlipay, llVipWxPay, main,
          rvRechargeTiers, tvAgreement, tvVipDesItem, tvVipIsSubscribe, tvVipRecordsBtn, tvVipState,
          tvVipUserid, tvVipUsername);
    }
    // getResourceName expands the numeric ID to its package:id/name form, so the exception text
    // says which layout entry is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
