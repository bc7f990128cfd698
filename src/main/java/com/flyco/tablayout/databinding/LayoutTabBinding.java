/*
 * Ties the children of one tab layout, rooted at a RelativeLayout, to final fields: rtvMsgTip,
 * tvPlaceholdScale and tvTabTitle. Both inflate methods load PlaybackObserver.layout_tab and pass
 * the root to bind, which callers may also use on a view they already hold. bind looks the
 * children up in a fixed order and builds the object only when all three are found, so no field of
 * a returned binding is null.
 */
package com.flyco.tablayout.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;

import com.flyco.tablayout.widget.MsgView;

import res.PlaybackObserver;
import res.ViewIds;

import app.common.CommonUtils;

public final class LayoutTabBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MsgView rtvMsgTip;

  @NonNull
  public final TextView tvPlaceholdScale;

  @NonNull
  public final TextView tvTabTitle;

  private LayoutTabBinding(@NonNull RelativeLayout rootView, @NonNull MsgView rtvMsgTip,
      @NonNull TextView tvPlaceholdScale, @NonNull TextView tvTabTitle) {
    this.rootView = rootView;
    this.rtvMsgTip = rtvMsgTip;
    this.tvPlaceholdScale = tvPlaceholdScale;
    this.tvTabTitle = tvTabTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTabBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attaching, the returned root is detached and the caller must add it to
    // a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here; parent only supplies layout params, and attaching happens
    // below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(PlaybackObserver.layout_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTabBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    missingId: {
      id = ViewIds.rtv_msg_tip;
      MsgView rtvMsgTip = (MsgView) CommonUtils.findChildViewById(rootView, id);
      if (rtvMsgTip == null) {
        break missingId;
      }

      id = ViewIds.tv_placehold_scale;
      TextView tvPlaceholdScale = (TextView) CommonUtils.findChildViewById(rootView, id);
      if (tvPlaceholdScale == null) {
        break missingId;
      }

      id = ViewIds.tv_tab_title;
      TextView tvTabTitle = (TextView) CommonUtils.findChildViewById(rootView, id);
      if (tvTabTitle == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout, so binding a root of any other type throws
      // ClassCastException.
      return new LayoutTabBinding((RelativeLayout) rootView, rtvMsgTip, tvPlaceholdScale,
          tvTabTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the full resource name of the id that failed, for example the tip view's
    // when it was the first lookup to fail.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
