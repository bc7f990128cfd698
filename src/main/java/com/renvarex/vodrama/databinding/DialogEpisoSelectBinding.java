/*
 * Holds typed references to the views of the episode-select layout, split into required views and
 * four optional ones that may be null. inflate builds the layout and delegates to bind. bind looks
 * each id up in field order, stops at the first missing required view and throws a
 * NullPointerException naming it; otherwise it passes everything to the private constructor. The
 * root is kept as a plain View with no cast, so a root of any type is accepted.
 */
package com.renvarex.vodrama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.tabs.TabLayout;

import app.res.ViewIds;
import app.res.LayoutResourceIds;

import app.common.CommonUtils;

public final class DialogEpisoSelectBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * May be null: bind stores whatever the lookup returns without checking, so test it before use.
   */
  @Nullable
  public final RelativeLayout bottomSheet;

  @NonNull
  public final ImageView close;

  @NonNull
  public final TextView continuePlay;

  @NonNull
  public final CardView cvDialogEpisode;

  /**
   * Nullable like bottomSheet, rlRoot and spaceStatus; code using it must handle its absence.
   */
  @Nullable
  public final View dimBg;

  @NonNull
  public final LinearLayout flCollect;

  @NonNull
  public final View indicatorTop;

  @NonNull
  public final AppCompatImageView ivCollect;

  @NonNull
  public final ImageView ivDialogEpisode;

  @NonNull
  public final RecyclerView recyclerview;

  @Nullable
  public final RelativeLayout rlRoot;

  @Nullable
  public final Space spaceStatus;

  @NonNull
  public final TabLayout tbDialogEpisodeTab;

  @NonNull
  public final FrameLayout toolbarArea;

  @NonNull
  public final TextView tvCollect;

  @NonNull
  public final TextView tvDialogEpisodeDes;

  @NonNull
  public final TextView tvDialogEpisodeTitle;

  private DialogEpisoSelectBinding(@NonNull View rootView, @Nullable RelativeLayout bottomSheet,
      @NonNull ImageView close, @NonNull TextView continuePlay, @NonNull CardView cvDialogEpisode,
      @Nullable View dimBg, @NonNull LinearLayout flCollect, @NonNull View indicatorTop,
      @NonNull AppCompatImageView ivCollect, @NonNull ImageView ivDialogEpisode,
      @NonNull RecyclerView recyclerview, @Nullable RelativeLayout rlRoot,
      @Nullable Space spaceStatus, @NonNull TabLayout tbDialogEpisodeTab,
      @NonNull FrameLayout toolbarArea, @NonNull TextView tvCollect,
      @NonNull TextView tvDialogEpisodeDes, @NonNull TextView tvDialogEpisodeTitle) {
    this.rootView = rootView;
    this.bottomSheet = bottomSheet;
    this.close = close;
    this.continuePlay = continuePlay;
    this.cvDialogEpisode = cvDialogEpisode;
    this.dimBg = dimBg;
    this.flCollect = flCollect;
    this.indicatorTop = indicatorTop;
    this.ivCollect = ivCollect;
    this.ivDialogEpisode = ivDialogEpisode;
    this.recyclerview = recyclerview;
    this.rlRoot = rlRoot;
    this.spaceStatus = spaceStatus;
    this.tbDialogEpisodeTab = tbDialogEpisodeTab;
    this.toolbarArea = toolbarArea;
    this.tvCollect = tvCollect;
    this.tvDialogEpisodeDes = tvDialogEpisodeDes;
    this.tvDialogEpisodeTitle = tvDialogEpisodeTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogEpisoSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root gets no parent-derived layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEpisoSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params for the root while attachToRoot stays false; adding the
    // root happens only through the branch below.
    View root = inflater.inflate(LayoutResourceIds.dialog_episo_select, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEpisoSelectBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its id;
    // bottomSheet, dimBg, rlRoot and spaceStatus are optional.
    int id;
    missingId: {
      id = ViewIds.bottom_sheet;
      // No null check: a missing bottom sheet leaves the field null instead of failing the bind.
      RelativeLayout bottomSheet = CommonUtils.findChildViewById(rootView, id);

      id = ViewIds.close;
      ImageView close = CommonUtils.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = ViewIds.continue_play;
      TextView continuePlay = CommonUtils.findChildViewById(rootView, id);
      if (continuePlay == null) {
        break missingId;
      }

      id = ViewIds.cv_dialog_episode;
      CardView cvDialogEpisode = CommonUtils.findChildViewById(rootView, id);
      if (cvDialogEpisode == null) {
        break missingId;
      }

      id = ViewIds.dim_bg;
      // Reassigning id for an optional lookup does no harm, because each required lookup sets id
      // again before its own check.
      View dimBg = CommonUtils.findChildViewById(rootView, id);

      id = ViewIds.fl_collect;
      LinearLayout flCollect = CommonUtils.findChildViewById(rootView, id);
      if (flCollect == null) {
        break missingId;
      }

      id = ViewIds.indicator_top;
      View indicatorTop = CommonUtils.findChildViewById(rootView, id);
      if (indicatorTop == null) {
        break missingId;
      }

      id = ViewIds.iv_collect;
      AppCompatImageView ivCollect = CommonUtils.findChildViewById(rootView, id);
      if (ivCollect == null) {
        break missingId;
      }

      id = ViewIds.iv_dialog_episode;
      ImageView ivDialogEpisode = CommonUtils.findChildViewById(rootView, id);
      if (ivDialogEpisode == null) {
        break missingId;
      }

      id = ViewIds.recyclerview;
      RecyclerView recyclerview = CommonUtils.findChildViewById(rootView, id);
      if (recyclerview == null) {
        break missingId;
      }

      id = ViewIds.rl_root;
      // rlRoot and spaceStatus are kept even when null. Each required lookup after them sets id
      // again, so a later failure still reports the right required view.
      RelativeLayout rlRoot = CommonUtils.findChildViewById(rootView, id);

      id = ViewIds.space_status;
      Space spaceStatus = CommonUtils.findChildViewById(rootView, id);

      id = ViewIds.tb_dialog_episode_tab;
      TabLayout tbDialogEpisodeTab = CommonUtils.findChildViewById(rootView, id);
      if (tbDialogEpisodeTab == null) {
        break missingId;
      }

      id = ViewIds.toolbar_area;
      FrameLayout toolbarArea = CommonUtils.findChildViewById(rootView, id);
      if (toolbarArea == null) {
        break missingId;
      }

      id = ViewIds.tv_collect;
      TextView tvCollect = CommonUtils.findChildViewById(rootView, id);
      if (tvCollect == null) {
        break missingId;
      }

      id = ViewIds.tv_dialog_episode_des;
      TextView tvDialogEpisodeDes = CommonUtils.findChildViewById(rootView, id);
      if (tvDialogEpisodeDes == null) {
        break missingId;
      }

      id = ViewIds.tv_dialog_episode_title;
      TextView tvDialogEpisodeTitle = CommonUtils.findChildViewById(rootView, id);
      if (tvDialogEpisodeTitle == null) {
        break missingId;
      }

      // Every required local here is non-null; the optional ones are passed in as found.
      return new DialogEpisoSelectBinding(rootView, bottomSheet, close, continuePlay,
          cvDialogEpisode, dimBg, flCollect, indicatorTop, ivCollect, ivDialogEpisode, recyclerview,
          rlRoot, spaceStatus, tbDialogEpisodeTab, toolbarArea, tvCollect, tvDialogEpisodeDes,
          tvDialogEpisodeTitle);
    }
    // Example: if close and continuePlay exist but cvDialogEpisode does not, id is
    // ViewIds.cv_dialog_episode when the break lands here, and the message ends with that
    // resource's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
