/*
 * Binds the drama grid item layout into a holder of seven typed child views under a
 * ConstraintLayout root. The inflate overloads build the tree and delegate to bind. bind resolves
 * the cover, select icon, episode total, progress, title, selected shadow and shadow views in that
 * order. The first lookup returning null aborts binding with an exception naming that ID.
 */
package com.renvarex.vodrama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;

import app.res.ViewIds;
import app.res.LayoutResourceIds;

import app.common.CommonUtils;

public final class ItemDramaGridBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView ivCover;

  @NonNull
  public final AppCompatImageView ivSelect;

  @NonNull
  public final TextView tvEpisodesTotal;

  @NonNull
  public final TextView tvProgress;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ShapeableImageView vSelectedShadow;

  @NonNull
  public final View vShadow;

  private ItemDramaGridBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView ivCover, @NonNull AppCompatImageView ivSelect,
      @NonNull TextView tvEpisodesTotal, @NonNull TextView tvProgress, @NonNull TextView tvTitle,
      @NonNull ShapeableImageView vSelectedShadow, @NonNull View vShadow) {
    this.rootView = rootView;
    this.ivCover = ivCover;
    this.ivSelect = ivSelect;
    this.tvEpisodesTotal = tvEpisodesTotal;
    this.tvProgress = tvProgress;
    this.tvTitle = tvTitle;
    this.vSelectedShadow = vSelectedShadow;
    this.vShadow = vShadow;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDramaGridBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment: the root returns detached and without container-specific
    // LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDramaGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    int root = LayoutResourceIds.item_drama_grid;
    // The inflater is asked not to attach. The parent only supplies LayoutParams, and addView
    // below attaches the view once when requested.
    View view = inflater.inflate(root, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  @NonNull
  public static ItemDramaGridBinding bind(@NonNull View rootView) {
    // Rewritten before every lookup, so after a break it still identifies the view that was not
    // found.
    int id;
    missingId: {
      id = ViewIds.iv_cover;
      // A view under iv_cover that is not a ShapeableImageView fails this cast with
      // ClassCastException instead of the missing-view exception.
      ShapeableImageView ivCover = (ShapeableImageView) CommonUtils.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = ViewIds.iv_select;
      AppCompatImageView ivSelect = (AppCompatImageView) CommonUtils.findChildViewById(rootView, id);
      if (ivSelect == null) {
        break missingId;
      }

      id = ViewIds.tv_episodes_total;
      TextView tvEpisodesTotal = (TextView) CommonUtils.findChildViewById(rootView, id);
      if (tvEpisodesTotal == null) {
        break missingId;
      }

      id = ViewIds.tv_progress;
      TextView tvProgress = (TextView) CommonUtils.findChildViewById(rootView, id);
      if (tvProgress == null) {
        break missingId;
      }

      id = ViewIds.tv_title;
      TextView tvTitle = (TextView) CommonUtils.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Required like the others. If only v_selected_shadow is missing, binding stops here with id
      // equal to it, and v_shadow is never looked up.
      id = ViewIds.v_selected_shadow;
      ShapeableImageView vSelectedShadow = (ShapeableImageView) CommonUtils.findChildViewById(rootView, id);
      if (vSelectedShadow == null) {
        break missingId;
      }

      id = ViewIds.v_shadow;
      // The only lookup without a cast, which is why vShadow can be any View subtype.
      View vShadow = CommonUtils.findChildViewById(rootView, id);
      if (vShadow == null) {
        break missingId;
      }

      // All seven lookups returned non-null; the children are stored as found, alongside the root
      // cast to ConstraintLayout.
      return new ItemDramaGridBinding((ConstraintLayout) rootView, ivCover, ivSelect,
          tvEpisodesTotal, tvProgress, tvTitle, vSelectedShadow, vShadow);
    }
    // Resolves the failed ID to its package:type/entry name and throws a NullPointerException with
    // it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
