package com.renvarex.vodrama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.res.ViewIds;
import app.res.LayoutResourceIds;

import app.common.CommonUtils;

public final class ActivityRechargeDetailBinding implements ViewBinding {
  private final LinearLayout rootView;

  /**
   * Holds the LayoutHeaderBinding built from the header child, not the child view itself.
   */
  public final LayoutHeaderBinding header;

  public final LinearLayout main;

  public final SmartRefreshLayout refreshLayout;

  public final RecyclerView rvRecords;

  private ActivityRechargeDetailBinding(LinearLayout rootView,
      LayoutHeaderBinding header, LinearLayout main,
      SmartRefreshLayout refreshLayout, RecyclerView rvRecords) {
    this.rootView = rootView;
    this.header = header;
    this.main = main;
    this.refreshLayout = refreshLayout;
    this.rvRecords = rvRecords;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ActivityRechargeDetailBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityRechargeDetailBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so bind receives the layout root rather than parent; attaching is left
    // to the next step.
    View root = inflater.inflate(LayoutResourceIds.activity_recharge_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityRechargeDetailBinding bind(View rootView) {
    // Each lookup records its id first, so a missing view is reported by its resource name.
    int id;
    missingId: {
      id = ViewIds.header;
      View header = CommonUtils.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // Built right after the header lookup, before refresh_layout and rv_records are checked.
      LayoutHeaderBinding headerBinding = LayoutHeaderBinding.bind(header);

      LinearLayout main = (LinearLayout) rootView;

      id = ViewIds.refresh_layout;
      SmartRefreshLayout refreshLayout = (SmartRefreshLayout) CommonUtils.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = ViewIds.rv_records;
      RecyclerView rvRecords = (RecyclerView) CommonUtils.findChildViewById(rootView, id);
      if (rvRecords == null) {
        break missingId;
      }

      // Reached only when all three lookups succeeded; main and rootView are the same object.
      return new ActivityRechargeDetailBinding((LinearLayout) rootView, headerBinding, main,
          refreshLayout, rvRecords);
    }
    // id still holds the id of the failed lookup, which getResourceName turns into a readable name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
