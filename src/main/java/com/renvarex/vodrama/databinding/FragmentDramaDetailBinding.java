/*
 * Binds the views of the drama detail layout to typed fields. These are a ShortVideoSceneView, a
 * speed indicator made of a Lottie arrow and description text, and two error panels for network
 * and server failures, each with refresh text. Inflation through either overload ends in bind,
 * which looks up nine children in a fixed order. bind returns a binding only when every child
 * exists. Otherwise it throws, naming the first missing view's resource. The root is cast to
 * FrameLayout, so the layout's top element must be one.
 */
package com.renvarex.vodrama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.bytedance.volc.vod.scenekit.ui.video.scene.shortvideo.ShortVideoSceneView;

import app.res.ViewIds;
import app.res.LayoutResourceIds;

import app.common.CommonUtils;

public final class FragmentDramaDetailBinding implements ViewBinding {
  /**
   * The top-level view of the inflated layout. It is not one of the nine looked-up children and is
   * exposed only via getRoot.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout bottomBarCardSpeedIndicator;

  @NonNull
  public final FrameLayout flDramaNetError;

  @NonNull
  public final FrameLayout flDramaServerError;

  @NonNull
  public final ShortVideoSceneView sceneView;

  @NonNull
  public final LottieAnimationView speedArrow;

  @NonNull
  public final TextView speedDesc;

  @NonNull
  public final TextView tvDramaErrorRefresh;

  @NonNull
  public final TextView tvDramaServer;

  @NonNull
  public final TextView tvNetErrorRefresh;

  private FragmentDramaDetailBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout bottomBarCardSpeedIndicator, @NonNull FrameLayout flDramaNetError,
      @NonNull FrameLayout flDramaServerError, @NonNull ShortVideoSceneView sceneView,
      @NonNull LottieAnimationView speedArrow, @NonNull TextView speedDesc,
      @NonNull TextView tvDramaErrorRefresh, @NonNull TextView tvDramaServer,
      @NonNull TextView tvNetErrorRefresh) {
    this.rootView = rootView;
    this.bottomBarCardSpeedIndicator = bottomBarCardSpeedIndicator;
    this.flDramaNetError = flDramaNetError;
    this.flDramaServerError = flDramaServerError;
    this.sceneView = sceneView;
    this.speedArrow = speedArrow;
    this.speedDesc = speedDesc;
    this.tvDramaErrorRefresh = tvDramaErrorRefresh;
    this.tvDramaServer = tvDramaServer;
    this.tvNetErrorRefresh = tvNetErrorRefresh;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDramaDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // This convenience form inflates detached and without a parent, matching a call to the
    // three-argument form with null and false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDramaDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but without attaching lets the root receive layout params suited
    // to that parent. The binding is still built from the detached root before or after the manual
    // addView below.
    View root = inflater.inflate(LayoutResourceIds.fragment_drama_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDramaDetailBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in the order the constructor takes its arguments. The id variable is updated
    // before each search so the throw after the block can report exactly which view was absent.
    missingId: {
      id = ViewIds.bottomBarCardSpeedIndicator;
      FrameLayout bottomBarCardSpeedIndicator = (FrameLayout) CommonUtils.findChildViewById(rootView, id);
      if (bottomBarCardSpeedIndicator == null) {
        break missingId;
      }

      id = ViewIds.fl_drama_net_error;
      FrameLayout flDramaNetError = (FrameLayout) CommonUtils.findChildViewById(rootView, id);
      if (flDramaNetError == null) {
        break missingId;
      }

      id = ViewIds.fl_drama_server_error;
      FrameLayout flDramaServerError = (FrameLayout) CommonUtils.findChildViewById(rootView, id);
      if (flDramaServerError == null) {
        break missingId;
      }

      id = ViewIds.sceneView;
      ShortVideoSceneView sceneView = (ShortVideoSceneView) CommonUtils.findChildViewById(rootView, id);
      if (sceneView == null) {
        break missingId;
      }

      id = ViewIds.speedArrow;
      // A LottieAnimationView is expected under this id. If the view found has a different class,
      // the cast throws ClassCastException before the null check is reached.
      LottieAnimationView speedArrow = (LottieAnimationView) CommonUtils.findChildViewById(rootView, id);
      if (speedArrow == null) {
        break missingId;
      }

      id = ViewIds.speedDesc;
      TextView speedDesc = (TextView) CommonUtils.findChildViewById(rootView, id);
      if (speedDesc == null) {
        break missingId;
      }

      id = ViewIds.tv_drama_error_refresh;
      TextView tvDramaErrorRefresh = (TextView) CommonUtils.findChildViewById(rootView, id);
      if (tvDramaErrorRefresh == null) {
        break missingId;
      }

      id = ViewIds.tv_drama_server;
      TextView tvDramaServer = (TextView) CommonUtils.findChildViewById(rootView, id);
      if (tvDramaServer == null) {
        break missingId;
      }

      id = ViewIds.tv_net_error_refresh;
      TextView tvNetErrorRefresh = (TextView) CommonUtils.findChildViewById(rootView, id);
      if (tvNetErrorRefresh == null) {
        break missingId;
      }

      // Only reached when none of the nine lookups broke out. The root cast assumes the layout's
      // top element is a FrameLayout.
      return new FragmentDramaDetailBinding((FrameLayout) rootView, bottomBarCardSpeedIndicator,
          flDramaNetError, flDramaServerError, sceneView, speedArrow, speedDesc,
          tvDramaErrorRefresh, tvDramaServer, tvNetErrorRefresh);
    }
    // For example, if speedDesc is missing, the first five lookups succeed, id equals the
    // speedDesc id, and its resource name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
