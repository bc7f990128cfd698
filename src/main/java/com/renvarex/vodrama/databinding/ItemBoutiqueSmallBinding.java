/*
 * Binds the small boutique item layout into a holder of six typed child views under a
 * ConstraintLayout root. inflate creates the tree and delegates to bind. bind resolves the cover
 * card, cover image, corner label, hot count, tags text and title in that order. The first child
 * whose lookup yields null ends binding with an exception naming its ID.
 */
package com.renvarex.vodrama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

import app.res.ViewIds;
import app.res.LayoutResourceIds;

import app.common.CommonUtils;

public final class ItemBoutiqueSmallBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardCover;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final TextView tvCorner;

  @NonNull
  public final TextView tvHotCount;

  @NonNull
  public final TextView tvTags;

  @NonNull
  public final TextView tvTitle;

  private ItemBoutiqueSmallBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cardCover, @NonNull ImageView ivCover, @NonNull TextView tvCorner,
      @NonNull TextView tvHotCount, @NonNull TextView tvTags, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.cardCover = cardCover;
    this.ivCover = ivCover;
    this.tvCorner = tvCorner;
    this.tvHotCount = tvHotCount;
    this.tvTags = tvTags;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBoutiqueSmallBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment: the returned root is detached and has no LayoutParams from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBoutiqueSmallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    int root = LayoutResourceIds.item_boutique_small;
    // The inflater never attaches the view itself; when attachToParent is true, addView below adds
    // it once.
    View view = inflater.inflate(root, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  @NonNull
  public static ItemBoutiqueSmallBinding bind(@NonNull View rootView) {
    // Set before each lookup and read after the labelled block, so it names exactly the view whose
    // lookup failed.
    int id;
    missingId: {
      id = ViewIds.card_cover;
      // A view found under card_cover that is not a CardView fails at this cast with
      // ClassCastException, not with the missing-view exception.
      CardView cardCover = (CardView) CommonUtils.findChildViewById(rootView, id);
      if (cardCover == null) {
        break missingId;
      }

      id = ViewIds.iv_cover;
      ImageView ivCover = (ImageView) CommonUtils.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = ViewIds.tv_corner;
      TextView tvCorner = (TextView) CommonUtils.findChildViewById(rootView, id);
      if (tvCorner == null) {
        break missingId;
      }

      id = ViewIds.tv_hot_count;
      TextView tvHotCount = (TextView) CommonUtils.findChildViewById(rootView, id);
      if (tvHotCount == null) {
        break missingId;
      }

      // tv_tags is a single TextView here, unlike the large item layout, which binds two separate
      // tag texts.
      id = ViewIds.tv_tags;
      TextView tvTags = (TextView) CommonUtils.findChildViewById(rootView, id);
      if (tvTags == null) {
        break missingId;
      }

      id = ViewIds.tv_title;
      TextView tvTitle = (TextView) CommonUtils.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only after all six lookups are non-null; the children are stored exactly as found.
      return new ItemBoutiqueSmallBinding((ConstraintLayout) rootView, cardCover, ivCover, tvCorner,
          tvHotCount, tvTags, tvTitle);
    }
    // Turns the failed ID into its package:type/entry name so the exception text identifies the
    // resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
