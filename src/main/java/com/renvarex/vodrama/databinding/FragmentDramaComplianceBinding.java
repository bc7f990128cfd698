/*
 * Binds the views of the compliance variant of the drama layout, with a top bar, back button,
 * title and speed label around a ShortVideoSceneView, to typed fields. The inflate overloads
 * create the layout and delegate to bind. bind resolves seven children in order and constructs the
 * binding only when all are present. If any child is absent, bind throws and names that child's
 * resource, and the root is cast to FrameLayout.
 */
package com.renvarex.vodrama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bytedance.volc.vod.scenekit.ui.video.scene.shortvideo.ShortVideoSceneView;

import app.res.ViewIds;
import app.res.LayoutResourceIds;

import app.common.CommonUtils;

public final class FragmentDramaComplianceBinding implements ViewBinding {
  /**
   * This is the inflated root. Callers reach it through getRoot, for example to return it from a
   * fragment's view creation.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout bottomBar;

  @NonNull
  public final FrameLayout flDramaSpeed;

  @NonNull
  public final FrameLayout flTopBar;

  @NonNull
  public final ImageView ivDramaBack;

  @NonNull
  public final ShortVideoSceneView sceneView;

  @NonNull
  public final TextView tvDramaSpeed;

  @NonNull
  public final TextView tvDramaTitle;

  private FragmentDramaComplianceBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout bottomBar, @NonNull FrameLayout flDramaSpeed,
      @NonNull FrameLayout flTopBar, @NonNull ImageView ivDramaBack,
      @NonNull ShortVideoSceneView sceneView, @NonNull TextView tvDramaSpeed,
      @NonNull TextView tvDramaTitle) {
    this.rootView = rootView;
    this.bottomBar = bottomBar;
    this.flDramaSpeed = flDramaSpeed;
    this.flTopBar = flTopBar;
    this.ivDramaBack = ivDramaBack;
    this.sceneView = sceneView;
    this.tvDramaSpeed = tvDramaSpeed;
    this.tvDramaTitle = tvDramaTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDramaComplianceBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, so the root's layout params come only from
    // the layout itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDramaComplianceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is kept false here and attachment is done by hand afterwards. A true
    // attachToParent with a null parent fails at addView.
    View root = inflater.inflate(LayoutResourceIds.fragment_drama_compliance, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDramaComplianceBinding bind(@NonNull View rootView) {
    int id;
    // The label lets any failed lookup skip the constructor and fall through to the throw. id
    // still holds the identifier of the view that was not found.
    missingId: {
      id = ViewIds.bottomBar;
      FrameLayout bottomBar = (FrameLayout) CommonUtils.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      id = ViewIds.fl_drama_speed;
      FrameLayout flDramaSpeed = (FrameLayout) CommonUtils.findChildViewById(rootView, id);
      if (flDramaSpeed == null) {
        break missingId;
      }

      id = ViewIds.fl_top_bar;
      FrameLayout flTopBar = (FrameLayout) CommonUtils.findChildViewById(rootView, id);
      if (flTopBar == null) {
        break missingId;
      }

      id = ViewIds.iv_drama_back;
      ImageView ivDramaBack = (ImageView) CommonUtils.findChildViewById(rootView, id);
      if (ivDramaBack == null) {
        break missingId;
      }

      id = ViewIds.sceneView;
      // The cast runs before the null check. A view with this id of another type therefore throws
      // ClassCastException rather than the missing-view exception.
      ShortVideoSceneView sceneView = (ShortVideoSceneView) CommonUtils.findChildViewById(rootView, id);
      if (sceneView == null) {
        break missingId;
      }

      id = ViewIds.tv_drama_speed;
      TextView tvDramaSpeed = (TextView) CommonUtils.findChildViewById(rootView, id);
      if (tvDramaSpeed == null) {
        break missingId;
      }

      id = ViewIds.tv_drama_title;
      TextView tvDramaTitle = (TextView) CommonUtils.findChildViewById(rootView, id);
      if (tvDramaTitle == null) {
        break missingId;
      }

      // Every field is non-null here because each earlier lookup either succeeded or broke out of
      // the block.
      return new FragmentDramaComplianceBinding((FrameLayout) rootView, bottomBar, flDramaSpeed,
          flTopBar, ivDramaBack, sceneView, tvDramaSpeed, tvDramaTitle);
    }
    // Resolves the last attempted id to a readable resource name for the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
