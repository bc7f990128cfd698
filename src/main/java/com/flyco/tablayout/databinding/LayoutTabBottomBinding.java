/*
 * Ties the children of the bottom tab layout, rooted at a RelativeLayout, to final fields:
 * ivTabIcon, llTap, rtvMsgTip and tvTabTitle. Both inflate methods load
 * PlaybackObserver.layout_tab_bottom and hand the root to bind, which can also be called on an
 * existing view. bind checks the four children in a fixed order and constructs the object only
 * after every lookup succeeds, so no field of a returned binding is null; the first missing child
 * ends the call with a NullPointerException.
 */
package com.flyco.tablayout.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;

import com.flyco.tablayout.widget.MsgView;

import res.PlaybackObserver;
import res.ViewIds;

import app.common.CommonUtils;

public final class LayoutTabBottomBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivTabIcon;

  @NonNull
  public final LinearLayout llTap;

  @NonNull
  public final MsgView rtvMsgTip;

  @NonNull
  public final TextView tvTabTitle;

  private LayoutTabBottomBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivTabIcon,
      @NonNull LinearLayout llTap, @NonNull MsgView rtvMsgTip, @NonNull TextView tvTabTitle) {
    this.rootView = rootView;
    this.ivTabIcon = ivTabIcon;
    this.llTap = llTap;
    this.rtvMsgTip = rtvMsgTip;
    this.tvTabTitle = tvTabTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTabBottomBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attaching, the caller gets a detached root and must add it to a
    // hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTabBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; parent only supplies layout params, and a true attachToParent
    // needs a non-null parent for the addView step.
    View root = inflater.inflate(PlaybackObserver.layout_tab_bottom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTabBottomBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    // The lookup order decides which id is reported: with both llTap and tvTabTitle missing, the
    // error names llTap's id.
    missingId: {
      id = ViewIds.iv_tab_icon;
      ImageView ivTabIcon = (ImageView) CommonUtils.findChildViewById(rootView, id);
      if (ivTabIcon == null) {
        break missingId;
      }

      id = ViewIds.ll_tap;
      LinearLayout llTap = (LinearLayout) CommonUtils.findChildViewById(rootView, id);
      if (llTap == null) {
        break missingId;
      }

      id = ViewIds.rtv_msg_tip;
      MsgView rtvMsgTip = (MsgView) CommonUtils.findChildViewById(rootView, id);
      if (rtvMsgTip == null) {
        break missingId;
      }

      id = ViewIds.tv_tab_title;
      TextView tvTabTitle = (TextView) CommonUtils.findChildViewById(rootView, id);
      if (tvTabTitle == null) {
        break missingId;
      }

      // Casting the root requires it to be a RelativeLayout; any other type throws
      // ClassCastException.
      return new LayoutTabBottomBinding((RelativeLayout) rootView, ivTabIcon, llTap, rtvMsgTip,
          tvTabTitle);
    }
    // getResourceName turns the recorded id into its full resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
