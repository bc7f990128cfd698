/*
 * Gives typed access to the five text views of one inflated recharge-record item. inflate inflates
 * the layout, optionally attaches it to a parent, and delegates to bind. bind finds each text view
 * by ID, stops at the first one that is absent, and only builds the binding when all five are
 * present.
 */
package com.renvarex.vodrama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;

import app.res.ViewIds;
import app.res.LayoutResourceIds;

import app.common.CommonUtils;

public final class ItemRechargeRecordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvAmount;

  @NonNull
  public final TextView tvOrderNo;

  @NonNull
  public final TextView tvPayWay;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private; the only caller is bind, after every argument has passed its null check.
   */
  private ItemRechargeRecordBinding(@NonNull LinearLayout rootView, @NonNull TextView tvAmount,
      @NonNull TextView tvOrderNo, @NonNull TextView tvPayWay, @NonNull TextView tvTime,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.tvAmount = tvAmount;
    this.tvOrderNo = tvOrderNo;
    this.tvPayWay = tvPayWay;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRechargeRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRechargeRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters, while addView does the attaching; a true
    // attachToParent with a null parent throws NullPointerException.
    View root = inflater.inflate(LayoutResourceIds.item_recharge_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRechargeRecordBinding bind(@NonNull View rootView) {
    // Resolve each required child; the first missing one is reported by its ID.
    int id;
    // A null lookup breaks out with id still set to that lookup's ID, which skips the remaining
    // lookups and the return.
    missingId: {
      id = ViewIds.tv_amount;
      TextView tvAmount = (TextView) CommonUtils.findChildViewById(rootView, id);
      if (tvAmount == null) {
        break missingId;
      }

      id = ViewIds.tv_order_no;
      TextView tvOrderNo = (TextView) CommonUtils.findChildViewById(rootView, id);
      if (tvOrderNo == null) {
        break missingId;
      }

      id = ViewIds.tv_pay_way;
      TextView tvPayWay = (TextView) CommonUtils.findChildViewById(rootView, id);
      if (tvPayWay == null) {
        break missingId;
      }

      id = ViewIds.tv_time;
      TextView tvTime = (TextView) CommonUtils.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = ViewIds.tv_title;
      TextView tvTitle = (TextView) CommonUtils.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ItemRechargeRecordBinding((LinearLayout) rootView, tvAmount, tvOrderNo, tvPayWay,
          tvTime, tvTitle);
    }
    // The lookups rely on the missing view's ID having a resource name; if it has none,
    // getResourceName throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
