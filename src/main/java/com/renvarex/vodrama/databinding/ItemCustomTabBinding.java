/*
 * Binds the custom tab item layout, a LinearLayout holding a rank icon and a title text, into a
 * holder with typed fields. inflate creates the tree and delegates to bind. bind requires both
 * children and throws with the missing view's resource name if either is absent.
 */
package com.renvarex.vodrama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;

import app.res.ViewIds;
import app.res.LayoutResourceIds;

import app.common.CommonUtils;

public final class ItemCustomTabBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivRankIcon;

  @NonNull
  public final TextView tvTabTitle;

  private ItemCustomTabBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivRankIcon,
      @NonNull TextView tvTabTitle) {
    this.rootView = rootView;
    this.ivRankIcon = ivRankIcon;
    this.tvTabTitle = tvTabTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCustomTabBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the tab view comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCustomTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    int root = LayoutResourceIds.item_custom_tab;
    // The inflater never attaches; addView below attaches the view only when attachToParent is
    // true, so the view is never added twice.
    View view = inflater.inflate(root, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  @NonNull
  public static ItemCustomTabBinding bind(@NonNull View rootView) {
    // Holds whichever of the two IDs is being resolved; after a break it names the missing one.
    int id;
    missingId: {
      id = ViewIds.iv_rank_icon;
      // A view under iv_rank_icon that is not an ImageView fails this cast with
      // ClassCastException, not with the missing-view exception.
      ImageView ivRankIcon = (ImageView) CommonUtils.findChildViewById(rootView, id);
      if (ivRankIcon == null) {
        break missingId;
      }

      id = ViewIds.tv_tab_title;
      TextView tvTabTitle = (TextView) CommonUtils.findChildViewById(rootView, id);
      if (tvTabTitle == null) {
        break missingId;
      }

      // Reached only when both the icon and the title were found.
      return new ItemCustomTabBinding((LinearLayout) rootView, ivRankIcon, tvTabTitle);
    }
    // Converts the failed ID to its package:type/entry name for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
