/*
 * Binds the views of the drama fragment layout to typed public fields so callers can use them
 * without repeated lookups. A caller either inflates the layout through one of the inflate
 * overloads, which hand the new root to bind, or passes an already inflated root straight to bind.
 * bind looks up seven child views in a fixed order and builds the binding only when every one is
 * found. The first absent view stops the search and raises an exception that names its resource.
 * The root must be a ViewPager2ChildFrameLayout, because bind casts it to that type.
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

import com.bytedance.volc.vod.scenekit.ui.video.scene.shortvideo.ShortVideoSceneView;
import com.bytedance.volc.vod.scenekit.ui.widgets.viewpager2.ViewPager2ChildFrameLayout;

import app.res.ViewIds;
import app.res.LayoutResourceIds;

import app.common.CommonUtils;

public final class FragmentDramaBinding implements ViewBinding {
  /**
   * The root is held privately and exposed only through getRoot, which narrows the ViewBinding
   * return type to the concrete layout class.
   */
  @NonNull
  private final ViewPager2ChildFrameLayout rootView;

  @NonNull
  public final FrameLayout bottomBar;

  @NonNull
  public final FrameLayout flDramaNetError;

  @NonNull
  public final FrameLayout flDramaServerError;

  @NonNull
  public final ShortVideoSceneView svScene;

  @NonNull
  public final TextView tvDramaErrorRefresh;

  @NonNull
  public final TextView tvDramaServer;

  @NonNull
  public final TextView tvNetErrorRefresh;

  private FragmentDramaBinding(@NonNull ViewPager2ChildFrameLayout rootView,
      @NonNull FrameLayout bottomBar, @NonNull FrameLayout flDramaNetError,
      @NonNull FrameLayout flDramaServerError, @NonNull ShortVideoSceneView svScene,
      @NonNull TextView tvDramaErrorRefresh, @NonNull TextView tvDramaServer,
      @NonNull TextView tvNetErrorRefresh) {
    this.rootView = rootView;
    this.bottomBar = bottomBar;
    this.flDramaNetError = flDramaNetError;
    this.flDramaServerError = flDramaServerError;
    this.svScene = svScene;
    this.tvDramaErrorRefresh = tvDramaErrorRefresh;
    this.tvDramaServer = tvDramaServer;
    this.tvNetErrorRefresh = tvNetErrorRefresh;
  }

  @Override
  @NonNull
  public ViewPager2ChildFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDramaBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to build layout params from, and the new root
    // is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDramaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can give the root matching layout params, and
    // attachToRoot is always false. Attachment happens below as a separate step, so a caller
    // asking for it must supply a non-null parent.
    View root = inflater.inflate(LayoutResourceIds.fragment_drama, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDramaBinding bind(@NonNull View rootView) {
    int id;
    // Each step writes its id into id before searching, so breaking out of this block leaves id on
    // the view that was absent. For example, if the sv_scene view is missing, the three earlier
    // lookups succeed and the exception names sv_scene.
    missingId: {
      id = ViewIds.bottomBar;
      FrameLayout bottomBar = (FrameLayout) CommonUtils.findChildViewById(rootView, id);
      if (bottomBar == null) {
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

      id = ViewIds.sv_scene;
      ShortVideoSceneView svScene = (ShortVideoSceneView) CommonUtils.findChildViewById(rootView, id);
      if (svScene == null) {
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

      // This line is reached only after all seven lookups returned non-null. The cast throws
      // ClassCastException if the root is some other view type.
      return new FragmentDramaBinding((ViewPager2ChildFrameLayout) rootView, bottomBar,
          flDramaNetError, flDramaServerError, svScene, tvDramaErrorRefresh, tvDramaServer,
          tvNetErrorRefresh);
    }
    // The numeric id is turned into its resource name so the failure message identifies the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
