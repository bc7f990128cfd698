/*
 * Binds the fragment_new_theater_channel layout, whose root is itself the SmartRefreshLayout
 * wrapping a RecyclerView. Only the list needs a lookup by id. The refresh field is the root cast
 * again, so rootView and refreshLayout always hold the same object.
 */
package com.renvarex.vodrama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.res.LayoutResourceIds;
import app.res.ViewIds;

import app.common.CommonUtils;

public final class FragmentNewTheaterChannelBinding implements ViewBinding {
  @NonNull
  private final SmartRefreshLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  /**
   * bind passes the same instance for both refresh arguments, which keeps getRoot and
   * refreshLayout in step.
   */
  private FragmentNewTheaterChannelBinding(@NonNull SmartRefreshLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull SmartRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public SmartRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNewTheaterChannelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNewTheaterChannelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // As in the other overloads, attaching happens through addView, so the returned view is the
    // layout root.
    View root = inflater.inflate(LayoutResourceIds.fragment_new_theater_channel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNewTheaterChannelBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, the only id that can reach the error path is ViewIds.recycler_view.
    missingId: {
      id = ViewIds.recycler_view;
      RecyclerView recyclerView = CommonUtils.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root view itself is the refresh layout.
      SmartRefreshLayout refreshLayout = (SmartRefreshLayout) rootView;

      return new FragmentNewTheaterChannelBinding((SmartRefreshLayout) rootView, recyclerView,
          refreshLayout);
    }
    // A root that is not a SmartRefreshLayout fails at the cast above with ClassCastException and
    // never reaches this line.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
