package com.renvarex.vodrama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import app.res.ViewIds;
import app.res.LayoutResourceIds;

import app.common.CommonUtils;

public final class ActivityRewardsWebViewBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final ImageView ivRewardsBack;

  public final SwipeRefreshLayout swipeRefresh;

  public final WebView webView;

  private ActivityRewardsWebViewBinding(FrameLayout rootView,
      ImageView ivRewardsBack, SwipeRefreshLayout swipeRefresh,
      WebView webView) {
    this.rootView = rootView;
    this.ivRewardsBack = ivRewardsBack;
    this.swipeRefresh = swipeRefresh;
    this.webView = webView;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static ActivityRewardsWebViewBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityRewardsWebViewBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout's own root is returned for bind; attaching, when asked
    // for, happens at addView and needs a non-null parent.
    View root = inflater.inflate(LayoutResourceIds.activity_rewards_web_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityRewardsWebViewBinding bind(View rootView) {
    // Each lookup records its id first, so a missing view is reported by its resource name.
    int id;
    // Breaking out skips the return; e.g. a missing webView leaves id at ViewIds.webView after the
    // other two were found, and the throw below names it.
    missingId: {
      id = ViewIds.iv_rewards_back;
      ImageView ivRewardsBack = (ImageView) CommonUtils.findChildViewById(rootView, id);
      if (ivRewardsBack == null) {
        break missingId;
      }

      id = ViewIds.swipeRefresh;
      SwipeRefreshLayout swipeRefresh = (SwipeRefreshLayout) CommonUtils.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = ViewIds.webView;
      // A view with this id but of another class fails the cast rather than being reported
      // missing.
      WebView webView = (WebView) CommonUtils.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      return new ActivityRewardsWebViewBinding((FrameLayout) rootView, ivRewardsBack, swipeRefresh,
          webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
