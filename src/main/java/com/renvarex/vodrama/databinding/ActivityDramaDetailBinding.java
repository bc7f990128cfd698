/*
 * Inflates or wraps a layout whose root is a FrameLayout and exposes that root twice, as getRoot()
 * and as the public container field. inflate builds the view and hands it to bind, which does no
 * child lookups, so any FrameLayout root is accepted and only a null root is rejected.
 */
package com.renvarex.vodrama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import app.res.LayoutResourceIds;

public final class ActivityDramaDetailBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final FrameLayout container;

  private ActivityDramaDetailBinding(FrameLayout rootView,
      FrameLayout container) {
    this.rootView = rootView;
    this.container = container;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static ActivityDramaDetailBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityDramaDetailBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets parent supply layout params while the returned
    // view stays the layout root; a true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(LayoutResourceIds.activity_drama_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityDramaDetailBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    FrameLayout container = (FrameLayout) rootView;

    return new ActivityDramaDetailBinding((FrameLayout) rootView, container);
  }
}
