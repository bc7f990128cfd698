/*
 * Binds the splash layout, whose only exposed view is its root FrameLayout. Inflating and binding
 * therefore involve no child lookups and no missing-view error.
 */
package com.renvarex.vodrama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;

import app.res.LayoutResourceIds;

/**
 * Splash页面布局
 */
public final class ActivitySplashBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout main;

  private ActivitySplashBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout main) {
    this.rootView = rootView;
    this.main = main;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutResourceIds.activity_splash, parent, false);

    if (attachToParent) {
      parent.addView(root);
    }

    return bind(root);
  }

  @NonNull
  public static ActivitySplashBinding bind(@NonNull View rootView) {
    // Besides the cast, this is the only failure path: a null root throws with the parameter name
    // as its message, before the cast can run.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // main and rootView are both this root, cast to FrameLayout; a root of another type fails with
    // ClassCastException.
    FrameLayout main = (FrameLayout) rootView;

    return new ActivitySplashBinding((FrameLayout) rootView, main);
  }
}
