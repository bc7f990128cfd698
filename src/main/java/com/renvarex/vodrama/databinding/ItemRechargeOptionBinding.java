/*
 * Gives typed access to the seven required child views of one inflated recharge-option item.
 * inflate inflates the layout and optionally adds it to a parent, then hands the root to bind.
 * bind resolves each child by ID in a fixed order, stops at the first null result, and otherwise
 * builds the binding through the private constructor. The object keeps only these final
 * references.
 */
package com.renvarex.vodrama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;

import app.res.ViewIds;
import app.res.LayoutResourceIds;

import app.common.CommonUtils;

public final class ItemRechargeOptionBinding implements ViewBinding {
  /**
   * Holds the same view that bind received, cast to RelativeLayout, and is returned unchanged by
   * getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout flRechargeDialogBg;

  @NonNull
  public final TextView tvPriceSymbol;

  @NonNull
  public final TextView tvRechargeDialogDesc;

  @NonNull
  public final TextView tvRechargeDialogPrice;

  @NonNull
  public final TextView tvRechargeDialogPriceOld;

  @NonNull
  public final TextView tvRechargeDialogTag;

  @NonNull
  public final TextView tvRechargeDialogTitle;

  private ItemRechargeOptionBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout flRechargeDialogBg, @NonNull TextView tvPriceSymbol,
      @NonNull TextView tvRechargeDialogDesc, @NonNull TextView tvRechargeDialogPrice,
      @NonNull TextView tvRechargeDialogPriceOld, @NonNull TextView tvRechargeDialogTag,
      @NonNull TextView tvRechargeDialogTitle) {
    this.rootView = rootView;
    this.flRechargeDialogBg = flRechargeDialogBg;
    this.tvPriceSymbol = tvPriceSymbol;
    this.tvRechargeDialogDesc = tvRechargeDialogDesc;
    this.tvRechargeDialogPrice = tvRechargeDialogPrice;
    this.tvRechargeDialogPriceOld = tvRechargeDialogPriceOld;
    this.tvRechargeDialogTag = tvRechargeDialogTag;
    this.tvRechargeDialogTitle = tvRechargeDialogTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRechargeOptionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no parent-derived layout parameters and the
    // caller must add it to a view tree.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRechargeOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while forcing attach to false lets the inflater size the root's layout
    // parameters for the parent; the optional addView then attaches it with those parameters, and
    // needs a non-null parent.
    View root = inflater.inflate(LayoutResourceIds.item_recharge_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRechargeOptionBinding bind(@NonNull View rootView) {
    // Resolve each required child; the first missing one is reported by its ID.
    int id;
    // Lookups run in the listed order, and id is reassigned before each one, so the thrown message
    // always names the earliest missing view in that order even when several are absent.
    missingId: {
      id = ViewIds.fl_recharge_dialog_bg;
      FrameLayout flRechargeDialogBg = (FrameLayout) CommonUtils.findChildViewById(rootView, id);
      if (flRechargeDialogBg == null) {
        break missingId;
      }

      id = ViewIds.tv_price_symbol;
      TextView tvPriceSymbol = (TextView) CommonUtils.findChildViewById(rootView, id);
      if (tvPriceSymbol == null) {
        break missingId;
      }

      id = ViewIds.tv_recharge_dialog_desc;
      TextView tvRechargeDialogDesc = (TextView) CommonUtils.findChildViewById(rootView, id);
      if (tvRechargeDialogDesc == null) {
        break missingId;
      }

      id = ViewIds.tv_recharge_dialog_price;
      TextView tvRechargeDialogPrice = (TextView) CommonUtils.findChildViewById(rootView, id);
      if (tvRechargeDialogPrice == null) {
        break missingId;
      }

      id = ViewIds.tv_recharge_dialog_price_old;
      TextView tvRechargeDialogPriceOld = (TextView) CommonUtils.findChildViewById(rootView, id);
      if (tvRechargeDialogPriceOld == null) {
        break missingId;
      }

      id = ViewIds.tv_recharge_dialog_tag;
      TextView tvRechargeDialogTag = (TextView) CommonUtils.findChildViewById(rootView, id);
      if (tvRechargeDialogTag == null) {
        break missingId;
      }

      id = ViewIds.tv_recharge_dialog_title;
      TextView tvRechargeDialogTitle = (TextView) CommonUtils.findChildViewById(rootView, id);
      if (tvRechargeDialogTitle == null) {
        break missingId;
      }

      // The root is cast only after all seven children were found, so a root that is not a
      // RelativeLayout fails with ClassCastException at this point.
      return new ItemRechargeOptionBinding((RelativeLayout) rootView, flRechargeDialogBg,
          tvPriceSymbol, tvRechargeDialogDesc, tvRechargeDialogPrice, tvRechargeDialogPriceOld,
          tvRechargeDialogTag, tvRechargeDialogTitle);
    }
    // The message uses the resource name of the ID left in id, not the number itself.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
