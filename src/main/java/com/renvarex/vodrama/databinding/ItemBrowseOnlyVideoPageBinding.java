/*
 * Binds the browse-only video page item layout into a holder for its play-state icon, loading bar
 * and VideoView under a FrameLayout root. inflate builds the tree and passes it to bind. bind
 * resolves the three children in that order and throws, naming the ID, as soon as one is missing.
 */
package com.renvarex.vodrama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;

import app.res.ViewIds;
import app.res.LayoutResourceIds;

import app.common.CommonUtils;

public final class ItemBrowseOnlyVideoPageBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivPlayState;

  @NonNull
  public final ProgressBar loadingBar;

  @NonNull
  public final VideoView videoView;

  private ItemBrowseOnlyVideoPageBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView ivPlayState, @NonNull ProgressBar loadingBar,
      @NonNull VideoView videoView) {
    this.rootView = rootView;
    this.ivPlayState = ivPlayState;
    this.loadingBar = loadingBar;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBrowseOnlyVideoPageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent-derived LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBrowseOnlyVideoPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    int root = LayoutResourceIds.item_browse_only_video_page;
    // The parent is used only to build the root's LayoutParams. Attachment happens through addView
    // below and only when attachToParent is true.
    View view = inflater.inflate(root, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  @NonNull
  public static ItemBrowseOnlyVideoPageBinding bind(@NonNull View rootView) {
    // Tracks the ID being resolved so the exception after the labelled block can name the failed
    // view.
    int id;
    missingId: {
      // Resolution order is play state, loading bar, then video view. If several views are
      // missing, only the first one in this order is reported.
      id = ViewIds.ivPlayState;
      ImageView ivPlayState = (ImageView) CommonUtils.findChildViewById(rootView, id);
      if (ivPlayState == null) {
        break missingId;
      }

      id = ViewIds.loadingBar;
      ProgressBar loadingBar = (ProgressBar) CommonUtils.findChildViewById(rootView, id);
      if (loadingBar == null) {
        break missingId;
      }

      id = ViewIds.videoView;
      VideoView videoView = (VideoView) CommonUtils.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      // All three children were found; the root is cast to FrameLayout and kept together with
      // them.
      return new ItemBrowseOnlyVideoPageBinding((FrameLayout) rootView, ivPlayState, loadingBar,
          videoView);
    }
    // Looks up the resource name of the ID that failed and throws a NullPointerException carrying
    // it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
