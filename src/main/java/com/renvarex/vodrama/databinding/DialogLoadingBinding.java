/*
 * Binds the loading overlay layout, whose root is a CardView holding an animation view and a
 * progress bar. inflate builds the layout and passes the root to bind. bind casts the root,
 * requires both children, and throws a NullPointerException naming the first one missing.
 */
package com.renvarex.vodrama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;

import app.res.ViewIds;
import app.res.LayoutResourceIds;

import app.common.CommonUtils;

public final class DialogLoadingBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * The same CardView as rootView; bind reuses the root rather than looking it up by id.
   */
  @NonNull
  public final CardView flLoadingOverlay;

  @NonNull
  public final LottieAnimationView lottieLoading;

  @NonNull
  public final ProgressBar progressFallback;

  private DialogLoadingBinding(@NonNull CardView rootView, @NonNull CardView flLoadingOverlay,
      @NonNull LottieAnimationView lottieLoading, @NonNull ProgressBar progressFallback) {
    this.rootView = rootView;
    this.flLoadingOverlay = flLoadingOverlay;
    this.lottieLoading = lottieLoading;
    this.progressFallback = progressFallback;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent for layout params but not attached here. Attachment follows only
    // when requested, and then parent must be non-null.
    View root = inflater.inflate(LayoutResourceIds.dialog_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLoadingBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its id.
    int id;
    missingId: {
      // Throws ClassCastException if the root passed in is not a CardView, before any child lookup
      // runs.
      CardView flLoadingOverlay = (CardView) rootView;

      id = ViewIds.lottie_loading;
      LottieAnimationView lottieLoading = CommonUtils.findChildViewById(rootView, id);
      if (lottieLoading == null) {
        break missingId;
      }

      id = ViewIds.progress_fallback;
      ProgressBar progressFallback = CommonUtils.findChildViewById(rootView, id);
      if (progressFallback == null) {
        break missingId;
      }

      return new DialogLoadingBinding((CardView) rootView, flLoadingOverlay, lottieLoading,
          progressFallback);
    }
    // Reached only by a break. With lottieLoading found and progressFallback missing, id is
    // ViewIds.progress_fallback and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
