/*
 * Binds the settings screen layout to typed fields. inflate builds the view tree from the
 * activity_setting layout and hands its root to bind. bind finds every required child by ID, casts
 * it to its widget type and passes them all to the private constructor. The header child is
 * wrapped in its own LayoutHeaderBinding rather than stored as a raw view. Once built, the object
 * only holds these references, and callers show the screen through getRoot.
 */
package com.renvarex.vodrama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;

import app.res.ViewIds;
import app.res.LayoutResourceIds;

import app.common.CommonUtils;

/**
 * 设置页
 */
public final class ActivitySettingBinding implements ViewBinding {
  /**
   * The inflated top-level FrameLayout; it is private so callers reach it through getRoot.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Nested binding built from the child with the header ID, so the header's own views are reached
   * through it and not through fields here.
   */
  @NonNull
  public final LayoutHeaderBinding header;

  @NonNull
  public final LinearLayout llSettingAboutUs;

  @NonNull
  public final LinearLayout llSettingAccountCancel;

  @NonNull
  public final LinearLayout llSettingClearCache;

  @NonNull
  public final LinearLayout llSettingLogout;

  @NonNull
  public final LinearLayout llSettingPrivacy;

  @NonNull
  public final LinearLayout llSettingShare;

  @NonNull
  public final LinearLayout llSettingTeenMode;

  /**
   * Same object as rootView, because bind casts the root view itself instead of looking up a
   * child.
   */
  @NonNull
  public final FrameLayout main;

  @NonNull
  public final Switch switchSettingPush;

  @NonNull
  public final Switch switchSettingRecommend;

  @NonNull
  public final TextView tvSettingCacheLeft;

  @NonNull
  public final TextView tvSettingPushDesc;

  @NonNull
  public final TextView tvSettingPushTitle;

  /**
   * Only bind calls this, and only after every lookup succeeded, so none of the stored references
   * is null.
   */
  private ActivitySettingBinding(@NonNull FrameLayout rootView, @NonNull LayoutHeaderBinding header,
      @NonNull LinearLayout llSettingAboutUs, @NonNull LinearLayout llSettingAccountCancel,
      @NonNull LinearLayout llSettingClearCache, @NonNull LinearLayout llSettingLogout,
      @NonNull LinearLayout llSettingPrivacy, @NonNull LinearLayout llSettingShare,
      @NonNull LinearLayout llSettingTeenMode, @NonNull FrameLayout main,
      @NonNull Switch switchSettingPush, @NonNull Switch switchSettingRecommend,
      @NonNull TextView tvSettingCacheLeft, @NonNull TextView tvSettingPushDesc,
      @NonNull TextView tvSettingPushTitle) {
    this.rootView = rootView;
    this.header = header;
    this.llSettingAboutUs = llSettingAboutUs;
    this.llSettingAccountCancel = llSettingAccountCancel;
    this.llSettingClearCache = llSettingClearCache;
    this.llSettingLogout = llSettingLogout;
    this.llSettingPrivacy = llSettingPrivacy;
    this.llSettingShare = llSettingShare;
    this.llSettingTeenMode = llSettingTeenMode;
    this.main = main;
    this.switchSettingPush = switchSettingPush;
    this.switchSettingRecommend = switchSettingRecommend;
    this.tvSettingCacheLeft = tvSettingCacheLeft;
    this.tvSettingPushDesc = tvSettingPushDesc;
    this.tvSettingPushTitle = tvSettingPushTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the inflated root gets no layout params from a container and stays
   * detached.
   */
  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, so the parent only supplies layout params.
    // Attaching is done by the explicit addView below, which keeps the returned view the inflated
    // layout rather than the parent.
    View root = inflater.inflate(LayoutResourceIds.activity_setting, parent, false);

    if (attachToParent) {
      parent.addView(root);
    }

    return bind(root);
  }

  /**
   * Throws NullPointerException naming the first required child that is not found. A root that is
   * not a FrameLayout, or a child of another widget type, fails at its cast with
   * ClassCastException instead.
   */
  @NonNull
  public static ActivitySettingBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported below.
    int id;
    // Every failed check breaks out of this labeled block with id still holding the ID just looked
    // up. The break skips the return and lands on the error lines after the block.
    missingId: {
      id = ViewIds.header;
      View header = CommonUtils.findChildViewById(rootView, id);
      // A missing header also ends up at the error lines, because the block simply finishes with
      // id still set to the header ID.
      if (header != null) {
        // The header is bound before any other lookup, so any exception from the nested bind is
        // raised before the checks on this screen's rows.
        LayoutHeaderBinding binding_header = LayoutHeaderBinding.bind(header);
        id = ViewIds.ll_setting_about_us;
        LinearLayout llSettingAboutUs = (LinearLayout) CommonUtils.findChildViewById(rootView, id);
        if (llSettingAboutUs == null) {
          break missingId;
        }

        id = ViewIds.ll_setting_account_cancel;
        LinearLayout llSettingAccountCancel = (LinearLayout) CommonUtils.findChildViewById(rootView, id);
        if (llSettingAccountCancel == null) {
          break missingId;
        }

        id = ViewIds.ll_setting_clear_cache;
        LinearLayout llSettingClearCache = (LinearLayout) CommonUtils.findChildViewById(rootView, id);
        if (llSettingClearCache == null) {
          break missingId;
        }

        id = ViewIds.ll_setting_logout;
        LinearLayout llSettingLogout = (LinearLayout) CommonUtils.findChildViewById(rootView, id);
        if (llSettingLogout == null) {
          break missingId;
        }

        id = ViewIds.ll_setting_privacy;
        LinearLayout llSettingPrivacy = (LinearLayout) CommonUtils.findChildViewById(rootView, id);
        if (llSettingPrivacy == null) {
          break missingId;
        }

        id = ViewIds.ll_setting_share;
        LinearLayout llSettingShare = (LinearLayout) CommonUtils.findChildViewById(rootView, id);
        if (llSettingShare == null) {
          break missingId;
        }

        id = ViewIds.ll_setting_teen_mode;
        LinearLayout llSettingTeenMode = (LinearLayout) CommonUtils.findChildViewById(rootView, id);
        if (llSettingTeenMode == null) {
          break missingId;
        }

        // No lookup happens here, because the root itself serves as main. id is not updated, and
        // this step can only fail at the cast.
        FrameLayout main = (FrameLayout) rootView;

        id = ViewIds.switch_setting_push;
        Switch switchSettingPush = (Switch) CommonUtils.findChildViewById(rootView, id);
        if (switchSettingPush == null) {
          break missingId;
        }

        id = ViewIds.switch_setting_recommend;
        Switch switchSettingRecommend = (Switch) CommonUtils.findChildViewById(rootView, id);
        if (switchSettingRecommend == null) {
          break missingId;
        }

        id = ViewIds.tv_setting_cache_left;
        TextView tvSettingCacheLeft = (TextView) CommonUtils.findChildViewById(rootView, id);
        if (tvSettingCacheLeft == null) {
          break missingId;
        }

        id = ViewIds.tv_setting_push_desc;
        TextView tvSettingPushDesc = (TextView) CommonUtils.findChildViewById(rootView, id);
        if (tvSettingPushDesc == null) {
          break missingId;
        }

        id = ViewIds.tv_setting_push_title;
        TextView tvSettingPushTitle = (TextView) CommonUtils.findChildViewById(rootView, id);
        if (tvSettingPushTitle == null) {
          break missingId;
        }

        // The root is cast again for the private rootView field, so rootView and main end up as
        // the same FrameLayout.
        return new ActivitySettingBinding((FrameLayout) rootView, binding_header, llSettingAboutUs,
            llSettingAccountCancel, llSettingClearCache, llSettingLogout, llSettingPrivacy,
            llSettingShare, llSettingTeenMode, main, switchSettingPush, switchSettingRecommend,
            tvSettingCacheLeft, tvSettingPushDesc, tvSettingPushTitle);
      }
    }
    // getResourceName turns the numeric ID into its package:type/name form. For example, if the
    // privacy row is absent, id still holds ViewIds.ll_setting_privacy and the message ends with
    // that row's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
