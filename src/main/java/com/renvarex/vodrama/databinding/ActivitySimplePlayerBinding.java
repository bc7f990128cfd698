/*
 * Binds the simple player layout to typed fields: a ConstraintLayout root with a bottom bar, a
 * loading indicator, three text views and a VideoView. inflate builds the view tree and passes its
 * root to bind. bind checks each required child in turn and only then calls the private
 * constructor, so a returned object never holds a null view.
 */
package com.renvarex.vodrama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

import app.res.ViewIds;
import app.res.LayoutResourceIds;

import app.common.CommonUtils;

public final class ActivitySimplePlayerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout bottomBar;

  @NonNull
  public final ProgressBar loadingBar;

  /**
   * Refers to the root ConstraintLayout itself, the same object getRoot returns.
   */
  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final TextView tvState;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvUrl;

  @NonNull
  public final VideoView videoView;

  private ActivitySimplePlayerBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout bottomBar, @NonNull ProgressBar loadingBar,
      @NonNull ConstraintLayout main, @NonNull TextView tvState, @NonNull TextView tvTitle,
      @NonNull TextView tvUrl, @NonNull VideoView videoView) {
    this.rootView = rootView;
    this.bottomBar = bottomBar;
    this.loadingBar = loadingBar;
    this.main = main;
    this.tvState = tvState;
    this.tvTitle = tvTitle;
    this.tvUrl = tvUrl;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySimplePlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySimplePlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params. Attaching happens in the explicit addView,
    // which keeps the returned root the inflated layout rather than the parent.
    View root = inflater.inflate(LayoutResourceIds.activity_simple_player, parent, false);

    if (attachToParent) {
      parent.addView(root);
    }

    return bind(root);
  }

  @NonNull
  public static ActivitySimplePlayerBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported below.
    int id;
    // Any failed check breaks here with id left at the last ID tried. For example, a missing tvUrl
    // leaves id equal to ViewIds.tvUrl, so the message after the block names that view and the
    // videoView lookup never runs.
    missingId: {
      id = ViewIds.bottomBar;
      LinearLayout bottomBar = (LinearLayout) CommonUtils.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      id = ViewIds.loadingBar;
      ProgressBar loadingBar = (ProgressBar) CommonUtils.findChildViewById(rootView, id);
      if (loadingBar == null) {
        break missingId;
      }

      // The root itself plays main, so no lookup or null check is needed. A root that isn't a
      // ConstraintLayout fails here with ClassCastException.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = ViewIds.tvState;
      TextView tvState = (TextView) CommonUtils.findChildViewById(rootView, id);
      if (tvState == null) {
        break missingId;
      }

      id = ViewIds.tvTitle;
      TextView tvTitle = (TextView) CommonUtils.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = ViewIds.tvUrl;
      TextView tvUrl = (TextView) CommonUtils.findChildViewById(rootView, id);
      if (tvUrl == null) {
        break missingId;
      }

      id = ViewIds.videoView;
      VideoView videoView = (VideoView) CommonUtils.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      return new ActivitySimplePlayerBinding((ConstraintLayout) rootView, bottomBar, loadingBar,
          main, tvState, tvTitle, tvUrl, videoView);
    }
    // Resolves the numeric ID to its full resource name so the exception text is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
