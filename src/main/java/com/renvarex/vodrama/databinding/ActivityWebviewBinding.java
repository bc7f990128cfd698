/*
 * Binds the web view screen layout: a ConstraintLayout root with a shared header, a close icon, a
 * progress bar and a WebView. inflate builds the tree and hands the root to bind. bind wraps the
 * header in its own LayoutHeaderBinding, checks the three other children, and only then calls the
 * private constructor.
 */
package com.renvarex.vodrama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

import app.res.ViewIds;
import app.res.LayoutResourceIds;

import app.common.CommonUtils;

public final class ActivityWebviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Nested binding, so the header's inner views are reached through it rather than through fields
   * here.
   */
  @NonNull
  public final LayoutHeaderBinding header;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final WebView webView;

  private ActivityWebviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull LayoutHeaderBinding header, @NonNull AppCompatImageView ivClose,
      @NonNull ProgressBar progressBar, @NonNull WebView webView) {
    this.rootView = rootView;
    this.header = header;
    this.ivClose = ivClose;
    this.progressBar = progressBar;
    this.webView = webView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the result is the layout root itself; the optional
    // addView below does any attaching.
    View root = inflater.inflate(LayoutResourceIds.activity_webview, parent, false);

    if (attachToParent) {
      parent.addView(root);
    }

    return bind(root);
  }

  @NonNull
  public static ActivityWebviewBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported below.
    int id;
    missingId: {
      id = ViewIds.header;
      View header = CommonUtils.findChildViewById(rootView, id);
      // A null header skips the whole branch and falls to the error lines with id still at
      // ViewIds.header, so it is reported like any other missing view.
      if (header != null) {
        // Bound before the remaining lookups, so any exception from the nested bind comes before
        // the checks on ivClose, progressBar and webView.
        LayoutHeaderBinding binding_header = LayoutHeaderBinding.bind(header);
        id = ViewIds.ivClose;
        AppCompatImageView ivClose = (AppCompatImageView) CommonUtils.findChildViewById(rootView, id);
        if (ivClose == null) {
          break missingId;
        }

        id = ViewIds.progressBar;
        ProgressBar progressBar = (ProgressBar) CommonUtils.findChildViewById(rootView, id);
        if (progressBar == null) {
          break missingId;
        }

        id = ViewIds.webView;
        WebView webView = (WebView) CommonUtils.findChildViewById(rootView, id);
        if (webView == null) {
          break missingId;
        }

        return new ActivityWebviewBinding((ConstraintLayout) rootView, binding_header, ivClose,
            progressBar, webView);
      }
    }
    // For a missing webView, id holds ViewIds.webView and the message ends with its full resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
