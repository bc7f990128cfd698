/*
 * Binds the fragment_rewards layout: a FrameLayout root with a SwipeRefreshLayout and a WebView,
 * both required. inflate produces the tree, and bind resolves the two children, throwing with the
 * missing resource name if either is absent.
 */
package com.renvarex.vodrama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.viewbinding.ViewBinding;

import app.res.LayoutResourceIds;
import app.res.ViewIds;

import app.common.CommonUtils;

public final class FragmentRewardsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final WebView webView;

  /**
   * Called only from bind, so both children are non-null whenever a binding exists.
   */
  private FragmentRewardsBinding(@NonNull FrameLayout rootView,
      @NonNull SwipeRefreshLayout swipeRefresh, @NonNull WebView webView) {
    this.rootView = rootView;
    this.swipeRefresh = swipeRefresh;
    this.webView = webView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRewardsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRewardsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflate with attach set to false so the returned view is the layout root; addView below does
    // any attaching.
    View root = inflater.inflate(LayoutResourceIds.fragment_rewards, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRewardsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Checked in the order swipeRefresh then webView, so a layout lacking both reports
      // swipeRefresh.
      id = ViewIds.swipeRefresh;
      SwipeRefreshLayout swipeRefresh = CommonUtils.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = ViewIds.webView;
      WebView webView = CommonUtils.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The root cast comes last, after both lookups, so a missing child is reported before any
      // mismatch in the root's type.
      return new FragmentRewardsBinding((FrameLayout) rootView, swipeRefresh, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
