/*
 * Gives typed access to nine required child views of one inflated theater-banner page, including a
 * nested ConstraintLayout, two LinearLayouts, two image views and four text views. inflate
 * inflates the layout, optionally adds it to a parent, and hands the root to bind. bind finds each
 * child by ID in a fixed order and stops at the first null result. Otherwise it builds the binding
 * through the private constructor, which stores the references and nothing more.
 */
package com.renvarex.vodrama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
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

public final class ItemTheaterBannerPageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout found by ID inside the root, so it is a separate view from rootView even
   * though both share that type.
   */
  @NonNull
  public final ConstraintLayout bannerCard;

  /**
   * Typed as LinearLayout, so the layout must declare btn_banner_play on a LinearLayout or a
   * subclass of it, or bind throws ClassCastException.
   */
  @NonNull
  public final LinearLayout btnBannerPlay;

  @NonNull
  public final ShapeableImageView ivBannerCover;

  @NonNull
  public final AppCompatImageView ivBannerHot;

  @NonNull
  public final LinearLayout llBannerMeta;

  @NonNull
  public final TextView tvBannerDesc;

  @NonNull
  public final TextView tvBannerHot;

  @NonNull
  public final TextView tvBannerTags;

  @NonNull
  public final TextView tvBannerTitle;

  /**
   * Private, so every instance comes from bind after all nine lookups returned non-null views.
   */
  private ItemTheaterBannerPageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bannerCard, @NonNull LinearLayout btnBannerPlay,
      @NonNull ShapeableImageView ivBannerCover, @NonNull AppCompatImageView ivBannerHot,
      @NonNull LinearLayout llBannerMeta, @NonNull TextView tvBannerDesc,
      @NonNull TextView tvBannerHot, @NonNull TextView tvBannerTags, @NonNull TextView tvBannerTitle) {
    this.rootView = rootView;
    this.bannerCard = bannerCard;
    this.btnBannerPlay = btnBannerPlay;
    this.ivBannerCover = ivBannerCover;
    this.ivBannerHot = ivBannerHot;
    this.llBannerMeta = llBannerMeta;
    this.tvBannerDesc = tvBannerDesc;
    this.tvBannerHot = tvBannerHot;
    this.tvBannerTags = tvBannerTags;
    this.tvBannerTitle = tvBannerTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTheaterBannerPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTheaterBannerPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while forcing attach to false gives the root layout parameters for that
    // parent; attaching is left to addView, which needs a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(LayoutResourceIds.item_theater_banner_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTheaterBannerPageBinding bind(@NonNull View rootView) {
    // Resolve each required child; the first missing one is reported by its ID.
    int id;
    // id is reassigned before each of the nine lookups, so breaking from this labelled block
    // leaves it naming the first view that came back null, and later lookups never run.
    missingId: {
      id = ViewIds.banner_card;
      ConstraintLayout bannerCard = (ConstraintLayout) CommonUtils.findChildViewById(rootView, id);
      if (bannerCard == null) {
        break missingId;
      }

      id = ViewIds.btn_banner_play;
      LinearLayout btnBannerPlay = (LinearLayout) CommonUtils.findChildViewById(rootView, id);
      if (btnBannerPlay == null) {
        break missingId;
      }

      id = ViewIds.iv_banner_cover;
      // The casts to ShapeableImageView and AppCompatImageView below are stricter than ImageView:
      // a plain ImageView with these IDs would throw ClassCastException.
      ShapeableImageView ivBannerCover = (ShapeableImageView) CommonUtils.findChildViewById(rootView, id);
      if (ivBannerCover == null) {
        break missingId;
      }

      id = ViewIds.iv_banner_hot;
      AppCompatImageView ivBannerHot = (AppCompatImageView) CommonUtils.findChildViewById(rootView, id);
      if (ivBannerHot == null) {
        break missingId;
      }

      id = ViewIds.ll_banner_meta;
      LinearLayout llBannerMeta = (LinearLayout) CommonUtils.findChildViewById(rootView, id);
      if (llBannerMeta == null) {
        break missingId;
      }

      id = ViewIds.tv_banner_desc;
      TextView tvBannerDesc = (TextView) CommonUtils.findChildViewById(rootView, id);
      if (tvBannerDesc == null) {
        break missingId;
      }

      id = ViewIds.tv_banner_hot;
      TextView tvBannerHot = (TextView) CommonUtils.findChildViewById(rootView, id);
      if (tvBannerHot == null) {
        break missingId;
      }

      id = ViewIds.tv_banner_tags;
      TextView tvBannerTags = (TextView) CommonUtils.findChildViewById(rootView, id);
      if (tvBannerTags == null) {
        break missingId;
      }

      id = ViewIds.tv_banner_title;
      TextView tvBannerTitle = (TextView) CommonUtils.findChildViewById(rootView, id);
      if (tvBannerTitle == null) {
        break missingId;
      }

      // The root cast to ConstraintLayout runs only after all nine children were found, so a
      // wrongly typed root fails here last.
      return new ItemTheaterBannerPageBinding((ConstraintLayout) rootView, bannerCard, btnBannerPlay,
          ivBannerCover, ivBannerHot, llBannerMeta, tvBannerDesc, tvBannerHot, tvBannerTags,
          tvBannerTitle);
    }
    // The message comes from the resource name of the ID left in id; if that ID has no name,
    // getResourceName throws Resources.NotFoundException first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
