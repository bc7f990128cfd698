/*
 * Gives typed access to the seven required child views of one inflated recharge-tier item, one
 * background frame and six text views. The inflate methods inflate the layout and pass its root to
 * bind. bind looks up each child in order and throws on the first absent one. When all are
 * present, bind passes them with the root to the private constructor, and the resulting object
 * only holds these references.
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

public final class ItemRechargeTierBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout flRechargeVipBg;

  @NonNull
  public final TextView tvPriceSymbol;

  @NonNull
  public final TextView tvRechargeVipDesc;

  @NonNull
  public final TextView tvRechargeVipPrice;

  @NonNull
  public final TextView tvRechargeVipPriceOld;

  @NonNull
  public final TextView tvRechargeVipTag;

  @NonNull
  public final TextView tvRechargeVipTitle;

  /**
   * Arguments arrive in the same order bind finds them; the constructor assumes all are non-null
   * and stores them as is.
   */
  private ItemRechargeTierBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout flRechargeVipBg, @NonNull TextView tvPriceSymbol,
      @NonNull TextView tvRechargeVipDesc, @NonNull TextView tvRechargeVipPrice,
      @NonNull TextView tvRechargeVipPriceOld, @NonNull TextView tvRechargeVipTag,
      @NonNull TextView tvRechargeVipTitle) {
    this.rootView = rootView;
    this.flRechargeVipBg = flRechargeVipBg;
    this.tvPriceSymbol = tvPriceSymbol;
    this.tvRechargeVipDesc = tvRechargeVipDesc;
    this.tvRechargeVipPrice = tvRechargeVipPrice;
    this.tvRechargeVipPriceOld = tvRechargeVipPriceOld;
    this.tvRechargeVipTag = tvRechargeVipTag;
    this.tvRechargeVipTitle = tvRechargeVipTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRechargeTierBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRechargeTierBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so addView is the only place the root joins the parent, and it is
    // reached only when attachToParent is true.
    View root = inflater.inflate(LayoutResourceIds.item_recharge_tier, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRechargeTierBinding bind(@NonNull View rootView) {
    // Resolve each required child; the first missing one is reported by its ID.
    int id;
    // Because id is set before each lookup, breaking from this labelled block leaves id naming the
    // lookup that failed; the seven lookups stop at that point.
    missingId: {
      id = ViewIds.fl_recharge_vip_bg;
      FrameLayout flRechargeVipBg = (FrameLayout) CommonUtils.findChildViewById(rootView, id);
      if (flRechargeVipBg == null) {
        break missingId;
      }

      // This lookup uses the tv_price_symbol ID, the same ID name the recharge-option binding
      // looks up, so each layout must declare it on a TextView.
      id = ViewIds.tv_price_symbol;
      TextView tvPriceSymbol = (TextView) CommonUtils.findChildViewById(rootView, id);
      if (tvPriceSymbol == null) {
        break missingId;
      }

      id = ViewIds.tv_recharge_vip_desc;
      TextView tvRechargeVipDesc = (TextView) CommonUtils.findChildViewById(rootView, id);
      if (tvRechargeVipDesc == null) {
        break missingId;
      }

      id = ViewIds.tv_recharge_vip_price;
      TextView tvRechargeVipPrice = (TextView) CommonUtils.findChildViewById(rootView, id);
      if (tvRechargeVipPrice == null) {
        break missingId;
      }

      id = ViewIds.tv_recharge_vip_price_old;
      TextView tvRechargeVipPriceOld = (TextView) CommonUtils.findChildViewById(rootView, id);
      if (tvRechargeVipPriceOld == null) {
        break missingId;
      }

      id = ViewIds.tv_recharge_vip_tag;
      TextView tvRechargeVipTag = (TextView) CommonUtils.findChildViewById(rootView, id);
      if (tvRechargeVipTag == null) {
        break missingId;
      }

      id = ViewIds.tv_recharge_vip_title;
      TextView tvRechargeVipTitle = (TextView) CommonUtils.findChildViewById(rootView, id);
      if (tvRechargeVipTitle == null) {
        break missingId;
      }

      // The root cast happens last, so a root that is not a RelativeLayout throws
      // ClassCastException only after every child lookup has succeeded.
      return new ItemRechargeTierBinding((RelativeLayout) rootView, flRechargeVipBg, tvPriceSymbol,
          tvRechargeVipDesc, tvRechargeVipPrice, tvRechargeVipPriceOld, tvRechargeVipTag,
          tvRechargeVipTitle);
    }
    // The ID left in id is turned into its resource name for the message, and getResourceName
    // throws Resources.NotFoundException if that ID has no name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
