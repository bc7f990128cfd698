package com.renvarex.vodrama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import app.res.LayoutResourceIds;

public final class ActivityModeContainerBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final FrameLayout rootMode;

  private ActivityModeContainerBinding(FrameLayout rootView,
      FrameLayout rootMode) {
    this.rootView = rootView;
    this.rootMode = rootMode;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static ActivityModeContainerBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityModeContainerBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attachToRoot is false so the returned view is the
    // layout root that bind expects, and addView below does any attaching.
    View root = inflater.inflate(LayoutResourceIds.activity_mode_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityModeContainerBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    FrameLayout rootMode = (FrameLayout) rootView;

    return new ActivityModeContainerBinding((FrameLayout) rootView, rootMode);
  }
}
