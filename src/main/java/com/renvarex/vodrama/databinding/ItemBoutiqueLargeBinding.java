/*
 * Binds the large boutique item layout, whose root is a CardView, into a holder of seven typed
 * child views. The inflate overloads create the tree and delegate to bind. bind resolves each
 * child by ID in the order cover, tag container, description, hot count, two tag texts and title.
 * The first missing one stops binding and throws with its resource name.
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
import androidx.cardview.widget.CardView;

import androidx.viewbinding.ViewBinding;

import app.res.ViewIds;
import app.res.LayoutResourceIds;

import app.common.CommonUtils;

public final class ItemBoutiqueLargeBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final LinearLayout llTags;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvHotCount;

  @NonNull
  public final TextView tvTag1;

  @NonNull
  public final TextView tvTag2;

  @NonNull
  public final TextView tvTitle;

  private ItemBoutiqueLargeBinding(@NonNull CardView rootView, @NonNull ImageView ivCover,
      @NonNull LinearLayout llTags, @NonNull TextView tvDesc, @NonNull TextView tvHotCount,
      @NonNull TextView tvTag1, @NonNull TextView tvTag2, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivCover = ivCover;
    this.llTags = llTags;
    this.tvDesc = tvDesc;
    this.tvHotCount = tvHotCount;
    this.tvTag1 = tvTag1;
    this.tvTag2 = tvTag2;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBoutiqueLargeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent-derived LayoutParams and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBoutiqueLargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    int root = LayoutResourceIds.item_boutique_large;
    // Passing the parent with attach set to false lets the inflater size the root for that parent.
    // The addView below then attaches it only when attachToParent is true.
    View view = inflater.inflate(root, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  @NonNull
  public static ItemBoutiqueLargeBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress; the code after the labelled block reads it to name
    // the missing view.
    int id;
    missingId: {
      // IDs here use the snake_case names from ViewIds, while the fields use camelCase. Renaming
      // an ID in the layout means updating this constant, not the field.
      id = ViewIds.iv_cover;
      ImageView ivCover = (ImageView) CommonUtils.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = ViewIds.ll_tags;
      LinearLayout llTags = (LinearLayout) CommonUtils.findChildViewById(rootView, id);
      if (llTags == null) {
        break missingId;
      }

      id = ViewIds.tv_desc;
      TextView tvDesc = (TextView) CommonUtils.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = ViewIds.tv_hot_count;
      TextView tvHotCount = (TextView) CommonUtils.findChildViewById(rootView, id);
      if (tvHotCount == null) {
        break missingId;
      }

      // Both tag texts are required. If tv_tag1 is present but tv_tag2 is absent, the break at the
      // second check leaves id set to tv_tag2, and that is the name reported.
      id = ViewIds.tv_tag1;
      TextView tvTag1 = (TextView) CommonUtils.findChildViewById(rootView, id);
      if (tvTag1 == null) {
        break missingId;
      }

      id = ViewIds.tv_tag2;
      TextView tvTag2 = (TextView) CommonUtils.findChildViewById(rootView, id);
      if (tvTag2 == null) {
        break missingId;
      }

      id = ViewIds.tv_title;
      TextView tvTitle = (TextView) CommonUtils.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // All seven lookups succeeded; the cast to CardView is the last point at which binding can
      // fail.
      return new ItemBoutiqueLargeBinding((CardView) rootView, ivCover, llTags, tvDesc, tvHotCount,
          tvTag1, tvTag2, tvTitle);
    }
    // Produces the package:type/entry form of the missing ID for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
