/*
 * Binds the teen mode layout, whose root is a FrameLayout, to references for its 15 required child
 * views, including a ShortVideoSceneView, two error panels and several text views. inflate creates
 * the view tree from the layout resource and passes its root to bind. bind looks up every child by
 * ID in a fixed order, throws on the first one missing, and otherwise hands all of them to the
 * private constructor. The resulting fields are final, so a binding stays tied to one inflated
 * tree for its whole life.
 */
package com.renvarex.vodrama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

import com.bytedance.volc.vod.scenekit.ui.video.scene.shortvideo.ShortVideoSceneView;

import app.res.ViewIds;
import app.res.LayoutResourceIds;

import app.common.CommonUtils;

/**
 * Implements ViewBinding, so getRoot returns the root of the same tree the fields point into.
 */
public final class FragmentTeenModeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout clTeenMode;

  @NonNull
  public final FrameLayout flDramaNetError;

  @NonNull
  public final FrameLayout flDramaServerError;

  @NonNull
  public final AppCompatImageView ivTeenMode;

  @NonNull
  public final LinearLayout llBrowserOnly;

  /**
   * The two Space views are bound like any other view, so removing either from the layout makes
   * bind throw even though the binding only stores them.
   */
  @NonNull
  public final Space spaceLeft;

  @NonNull
  public final Space statusBar;

  /**
   * The ShortVideoSceneView is taken from the inflated tree like the other views; the binding only
   * stores the reference and does not configure it.
   */
  @NonNull
  public final ShortVideoSceneView svScene;

  @NonNull
  public final TextView tvDramaErrorRefresh;

  @NonNull
  public final TextView tvDramaServer;

  @NonNull
  public final TextView tvEnterAgree;

  @NonNull
  public final TextView tvExistTeenMode;

  @NonNull
  public final TextView tvNetErrorRefresh;

  @NonNull
  public final TextView tvTeenModeName;

  @NonNull
  public final TextView tvUserAndPrivacy;

  /**
   * Private and reached only from bind, after every argument has been checked for null.
   */
  private FragmentTeenModeBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout clTeenMode, @NonNull FrameLayout flDramaNetError,
      @NonNull FrameLayout flDramaServerError, @NonNull AppCompatImageView ivTeenMode,
      @NonNull LinearLayout llBrowserOnly, @NonNull Space spaceLeft, @NonNull Space statusBar,
      @NonNull ShortVideoSceneView svScene, @NonNull TextView tvDramaErrorRefresh,
      @NonNull TextView tvDramaServer, @NonNull TextView tvEnterAgree,
      @NonNull TextView tvExistTeenMode, @NonNull TextView tvNetErrorRefresh,
      @NonNull TextView tvTeenModeName, @NonNull TextView tvUserAndPrivacy) {
    this.rootView = rootView;
    this.clTeenMode = clTeenMode;
    this.flDramaNetError = flDramaNetError;
    this.flDramaServerError = flDramaServerError;
    this.ivTeenMode = ivTeenMode;
    this.llBrowserOnly = llBrowserOnly;
    this.spaceLeft = spaceLeft;
    this.statusBar = statusBar;
    this.svScene = svScene;
    this.tvDramaErrorRefresh = tvDramaErrorRefresh;
    this.tvDramaServer = tvDramaServer;
    this.tvEnterAgree = tvEnterAgree;
    this.tvExistTeenMode = tvExistTeenMode;
    this.tvNetErrorRefresh = tvNetErrorRefresh;
    this.tvTeenModeName = tvTeenModeName;
    this.tvUserAndPrivacy = tvUserAndPrivacy;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTeenModeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, since addView is called on it.
   */
  @NonNull
  public static FragmentTeenModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root; passing true would return
    // the parent instead, and the cast in bind would then fail.
    View root = inflater.inflate(LayoutResourceIds.fragment_teen_mode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTeenModeBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so after a failed check it identifies the view that was missing.
    int id;
    // Every null check breaks to the throw below; success returns from inside the block, so the
    // lines after it run only on failure.
    missingId: {
      id = ViewIds.cl_teen_mode;
      ConstraintLayout clTeenMode = CommonUtils.findChildViewById(rootView, id);
      if (clTeenMode == null) {
        break missingId;
      }

      id = ViewIds.fl_drama_net_error;
      FrameLayout flDramaNetError = CommonUtils.findChildViewById(rootView, id);
      if (flDramaNetError == null) {
        break missingId;
      }

      id = ViewIds.fl_drama_server_error;
      FrameLayout flDramaServerError = CommonUtils.findChildViewById(rootView, id);
      if (flDramaServerError == null) {
        break missingId;
      }

      id = ViewIds.iv_teen_mode;
      AppCompatImageView ivTeenMode = CommonUtils.findChildViewById(rootView, id);
      if (ivTeenMode == null) {
        break missingId;
      }

      id = ViewIds.ll_browser_only;
      LinearLayout llBrowserOnly = CommonUtils.findChildViewById(rootView, id);
      if (llBrowserOnly == null) {
        break missingId;
      }

      id = ViewIds.space_left;
      Space spaceLeft = CommonUtils.findChildViewById(rootView, id);
      if (spaceLeft == null) {
        break missingId;
      }

      id = ViewIds.status_bar;
      Space statusBar = CommonUtils.findChildViewById(rootView, id);
      if (statusBar == null) {
        break missingId;
      }

      // Example: if the first seven lookups succeed and this returns null, id stays
      // ViewIds.sv_scene, and the exception names that resource.
      id = ViewIds.sv_scene;
      ShortVideoSceneView svScene = CommonUtils.findChildViewById(rootView, id);
      if (svScene == null) {
        break missingId;
      }

      id = ViewIds.tv_drama_error_refresh;
      TextView tvDramaErrorRefresh = CommonUtils.findChildViewById(rootView, id);
      if (tvDramaErrorRefresh == null) {
        break missingId;
      }

      id = ViewIds.tv_drama_server;
      TextView tvDramaServer = CommonUtils.findChildViewById(rootView, id);
      if (tvDramaServer == null) {
        break missingId;
      }

      id = ViewIds.tv_enter_agree;
      TextView tvEnterAgree = CommonUtils.findChildViewById(rootView, id);
      if (tvEnterAgree == null) {
        break missingId;
      }

      id = ViewIds.tv_exist_teen_mode;
      TextView tvExistTeenMode = CommonUtils.findChildViewById(rootView, id);
      if (tvExistTeenMode == null) {
        break missingId;
      }

      id = ViewIds.tv_net_error_refresh;
      TextView tvNetErrorRefresh = CommonUtils.findChildViewById(rootView, id);
      if (tvNetErrorRefresh == null) {
        break missingId;
      }

      id = ViewIds.tv_teen_mode_name;
      TextView tvTeenModeName = CommonUtils.findChildViewById(rootView, id);
      if (tvTeenModeName == null) {
        break missingId;
      }

      id = ViewIds.tv_user_and_privacy;
      TextView tvUserAndPrivacy = CommonUtils.findChildViewById(rootView, id);
      if (tvUserAndPrivacy == null) {
        break missingId;
      }

      // The arguments follow the constructor's parameter order; the cast requires the root to be a
      // FrameLayout.
      return new FragmentTeenModeBinding((FrameLayout) rootView, clTeenMode, flDramaNetError,
          flDramaServerError, ivTeenMode, llBrowserOnly, spaceLeft, statusBar, svScene,
          tvDramaErrorRefresh, tvDramaServer, tvEnterAgree, tvExistTeenMode, tvNetErrorRefresh,
          tvTeenModeName, tvUserAndPrivacy);
    }
    // Converts the numeric ID into its resource name for the message; this line is reached only
    // through a break from the block above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
