/*
 * Gives typed access to the ten required child views of one inflated rank item, so callers read
 * fields instead of looking views up by ID. The inflate methods inflate the layout, optionally add
 * it to a parent, and then call bind. bind looks up every child by ID and passes them all to the
 * private constructor. bind can also be used alone on a view that was inflated elsewhere. After
 * construction the object holds only final references and keeps no other state.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import androidx.viewbinding.ViewBinding;

import app.res.ViewIds;
import app.res.LayoutResourceIds;

import app.common.CommonUtils;

public final class ItemRankBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardCover;

  @NonNull
  public final Guideline guidelineRank;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final ImageView ivRankIcon;

  @NonNull
  public final LinearLayout llTags;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvHeat;

  @NonNull
  public final TextView tvRankNumber;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so instances only come from bind, which has already checked every child for null; the
   * constructor itself runs no checks.
   */
  private ItemRankBinding(@NonNull ConstraintLayout rootView, @NonNull CardView cardCover,
      @NonNull Guideline guidelineRank, @NonNull ImageView ivCover,
      @NonNull ImageView ivRankIcon, @NonNull LinearLayout llTags, @NonNull TextView tvCount,
      @NonNull TextView tvDesc, @NonNull TextView tvHeat, @NonNull TextView tvRankNumber,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.cardCover = cardCover;
    this.guidelineRank = guidelineRank;
    this.ivCover = ivCover;
    this.ivRankIcon = ivRankIcon;
    this.llTags = llTags;
    this.tvCount = tvCount;
    this.tvDesc = tvDesc;
    this.tvHeat = tvHeat;
    this.tvRankNumber = tvRankNumber;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRankBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed even when not attaching, so the inflater builds layout parameters for
    // that parent type; attaching is done by addView below, never by the inflater. If
    // attachToParent is true with a null parent, addView throws a NullPointerException.
    View root = inflater.inflate(LayoutResourceIds.item_rank, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRankBinding bind(@NonNull View rootView) {
    // Resolve each required child; the first missing one is reported by its ID.
    int id;
    // id is overwritten before each lookup, so a break out of this labelled block leaves id
    // holding the ID of the lookup that returned null, and no later view is looked up; only the
    // return inside the block avoids the throw.
    missingId: {
      id = ViewIds.card_cover;
      // The cast assumes the layout puts this ID on a CardView; a view of another class throws
      // ClassCastException here instead of being reported as missing.
      CardView cardCover = (CardView) CommonUtils.findChildViewById(rootView, id);
      if (cardCover == null) {
        break missingId;
      }

      id = ViewIds.guideline_rank;
      Guideline guidelineRank = (Guideline) CommonUtils.findChildViewById(rootView, id);
      if (guidelineRank == null) {
        break missingId;
      }

      id = ViewIds.iv_cover;
      ImageView ivCover = (ImageView) CommonUtils.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = ViewIds.iv_rank_icon;
      ImageView ivRankIcon = (ImageView) CommonUtils.findChildViewById(rootView, id);
      if (ivRankIcon == null) {
        break missingId;
      }

      id = ViewIds.ll_tags;
      LinearLayout llTags = (LinearLayout) CommonUtils.findChildViewById(rootView, id);
      if (llTags == null) {
        break missingId;
      }

      id = ViewIds.tv_count;
      TextView tvCount = (TextView) CommonUtils.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      id = ViewIds.tv_desc;
      TextView tvDesc = (TextView) CommonUtils.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = ViewIds.tv_heat;
      TextView tvHeat = (TextView) CommonUtils.findChildViewById(rootView, id);
      if (tvHeat == null) {
        break missingId;
      }

      id = ViewIds.tv_rank_number;
      TextView tvRankNumber = (TextView) CommonUtils.findChildViewById(rootView, id);
      if (tvRankNumber == null) {
        break missingId;
      }

      id = ViewIds.tv_title;
      TextView tvTitle = (TextView) CommonUtils.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ItemRankBinding((ConstraintLayout) rootView, cardCover, guidelineRank, ivCover,
          ivRankIcon, llTags, tvCount, tvDesc, tvHeat, tvRankNumber, tvTitle);
    }
    // getResourceName turns the numeric ID into its package:type/name form for the message; an ID
    // with no resource name makes it throw Resources.NotFoundException before the
    // NullPointerException is built.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
