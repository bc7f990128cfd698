/*
 * Binds the fragment_rank layout to a ConstraintLayout root plus a RecyclerView and a
 * SmartRefreshLayout, each of them required. Callers may inflate a new tree or bind an existing
 * root. Either path fails fast with an exception naming the first absent child.
 */
package com.renvarex.vodrama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.res.LayoutResourceIds;
import app.res.ViewIds;

import app.common.CommonUtils;

public final class FragmentRankBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  /**
   * Private so that instances come only from bind, after both children are confirmed non-null.
   */
  private FragmentRankBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull SmartRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRankBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the parent with attach set to false takes layout params from the parent, while the
    // returned view stays the layout root that is passed to bind.
    View root = inflater.inflate(LayoutResourceIds.fragment_rank, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRankBinding bind(@NonNull View rootView) {
    // Tracks the current lookup so the code after the labeled block knows which id failed.
    int id;
    missingId: {
      id = ViewIds.recycler_view;
      RecyclerView recyclerView = CommonUtils.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = ViewIds.refresh_layout;
      SmartRefreshLayout refreshLayout = CommonUtils.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      return new FragmentRankBinding((ConstraintLayout) rootView, recyclerView, refreshLayout);
    }
    // Example: a layout with recycler_view but no refresh_layout passes the first check and breaks
    // at the second, so the message ends with the refresh_layout resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
