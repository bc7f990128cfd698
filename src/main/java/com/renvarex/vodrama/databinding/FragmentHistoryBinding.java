/*
 * Binds the history fragment's layout to typed fields. It holds a RecyclerView list plus two
 * alternative panels, one for empty data with a retry button, and one for no network with its own
 * retry and a customer-service button. Both inflate overloads end in bind. bind resolves nine
 * children in a fixed order and throws on the first one it cannot find, naming that resource.
 * Success requires every child to be present and the root to be a FrameLayout.
 */
package com.renvarex.vodrama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import app.res.ViewIds;
import app.res.LayoutResourceIds;

import app.common.CommonUtils;

public final class FragmentHistoryBinding implements ViewBinding {
  /**
   * The FrameLayout root that holds the list and both state panels. It is returned by getRoot.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView btnCustomService;

  @NonNull
  public final TextView btnNetRetry;

  @NonNull
  public final TextView btnRetry;

  @NonNull
  public final AppCompatImageView ivError;

  @NonNull
  public final LinearLayout layoutEmptyData;

  @NonNull
  public final LinearLayout layoutNoNetwork;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvEmptyDes;

  @NonNull
  public final TextView tvErrorMsg;

  private FragmentHistoryBinding(@NonNull FrameLayout rootView,
      @NonNull TextView btnCustomService, @NonNull TextView btnNetRetry,
      @NonNull TextView btnRetry, @NonNull AppCompatImageView ivError,
      @NonNull LinearLayout layoutEmptyData, @NonNull LinearLayout layoutNoNetwork,
      @NonNull RecyclerView recyclerView, @NonNull TextView tvEmptyDes,
      @NonNull TextView tvErrorMsg) {
    this.rootView = rootView;
    this.btnCustomService = btnCustomService;
    this.btnNetRetry = btnNetRetry;
    this.btnRetry = btnRetry;
    this.ivError = ivError;
    this.layoutEmptyData = layoutEmptyData;
    this.layoutNoNetwork = layoutNoNetwork;
    this.recyclerView = recyclerView;
    this.tvEmptyDes = tvEmptyDes;
    this.tvErrorMsg = tvErrorMsg;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that bind always runs on the layout's own root. If
    // attachToParent is true, parent must be non-null for the addView call.
    View root = inflater.inflate(LayoutResourceIds.fragment_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHistoryBinding bind(@NonNull View rootView) {
    int id;
    // Exiting the block by break skips the constructor. id is left on the first view that was not
    // found, which the code below reports.
    missingId: {
      id = ViewIds.btn_custom_service;
      TextView btnCustomService = (TextView) CommonUtils.findChildViewById(rootView, id);
      if (btnCustomService == null) {
        break missingId;
      }

      id = ViewIds.btn_net_retry;
      TextView btnNetRetry = (TextView) CommonUtils.findChildViewById(rootView, id);
      if (btnNetRetry == null) {
        break missingId;
      }

      id = ViewIds.btn_retry;
      TextView btnRetry = (TextView) CommonUtils.findChildViewById(rootView, id);
      if (btnRetry == null) {
        break missingId;
      }

      id = ViewIds.iv_error;
      // The found view is cast to AppCompatImageView before the null check. A view of a different
      // class under this id throws ClassCastException instead of the missing-view exception.
      AppCompatImageView ivError = (AppCompatImageView) CommonUtils.findChildViewById(rootView, id);
      if (ivError == null) {
        break missingId;
      }

      id = ViewIds.layout_empty_data;
      LinearLayout layoutEmptyData = (LinearLayout) CommonUtils.findChildViewById(rootView, id);
      if (layoutEmptyData == null) {
        break missingId;
      }

      id = ViewIds.layout_no_network;
      LinearLayout layoutNoNetwork = (LinearLayout) CommonUtils.findChildViewById(rootView, id);
      if (layoutNoNetwork == null) {
        break missingId;
      }

      // The list is looked up by the recyclerView id after the two panels. If it is missing, the
      // six previous lookups have all succeeded.
      id = ViewIds.recyclerView;
      RecyclerView recyclerView = (RecyclerView) CommonUtils.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = ViewIds.tv_empty_des;
      TextView tvEmptyDes = (TextView) CommonUtils.findChildViewById(rootView, id);
      if (tvEmptyDes == null) {
        break missingId;
      }

      id = ViewIds.tv_error_msg;
      TextView tvErrorMsg = (TextView) CommonUtils.findChildViewById(rootView, id);
      if (tvErrorMsg == null) {
        break missingId;
      }

      // Nine non-null children plus the cast root are handed to the constructor, in the same order
      // as the lookups.
      return new FragmentHistoryBinding((FrameLayout) rootView, btnCustomService, btnNetRetry,
          btnRetry, ivError, layoutEmptyData, layoutNoNetwork, recyclerView, tvEmptyDes, tvErrorMsg);
    }
    // For example, if tv_error_msg is absent, all eight earlier lookups pass and the message ends
    // with that view's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
