/*
 * Ties the children of the layout PlaybackObserver.sda_layout_tab, rooted at a RelativeLayout, to
 * final fields: rtvMsgTip, tvPlaceholdScale and tvTabTitle. Both inflate methods inflate that
 * resource and pass the root to bind, which callers may also use on a view they already hold. bind
 * checks the three children in a fixed order and constructs the object only when all are found, so
 * no field of a returned binding is null.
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

public final class SdaLayoutTabBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MsgView rtvMsgTip;

  @NonNull
  public final TextView tvPlaceholdScale;

  @NonNull
  public final TextView tvTabTitle;

  private SdaLayoutTabBinding(@NonNull RelativeLayout rootView, @NonNull MsgView rtvMsgTip,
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
  public static SdaLayoutTabBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attaching, the returned root is detached and must be added to a
    // hierarchy by the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SdaLayoutTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here; parent only supplies layout params, and a true attachToParent
    // needs a non-null parent for the addView below.
    View root = inflater.inflate(PlaybackObserver.sda_layout_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SdaLayoutTabBinding bind(@NonNull View rootView) {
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

      // The root is cast to RelativeLayout, so binding any other root type throws
      // ClassCastException.
      return new SdaLayoutTabBinding((RelativeLayout) rootView, rtvMsgTip, tvPlaceholdScale,
          tvTabTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message names the first id that failed; if both tvPlaceholdScale and tvTabTitle are
    // missing, it reports tvPlaceholdScale's id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
