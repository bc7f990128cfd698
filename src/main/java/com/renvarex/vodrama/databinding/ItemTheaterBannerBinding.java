/*
 * Gives typed access to three required child views of an inflated theater-banner item: a
 * NestedScrollableHost, a ViewPager2 and a LinearLayout. inflate inflates the layout, optionally
 * adds it to a parent, and passes the root to bind. bind finds each child by ID in order, throws
 * on the first one missing, and otherwise returns a binding that holds only these final
 * references.
 */
package com.renvarex.vodrama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import androidx.viewbinding.ViewBinding;

import com.renvarex.vodrama.widget.NestedScrollableHost;

import app.res.ViewIds;
import app.res.LayoutResourceIds;

import app.common.CommonUtils;

public final class ItemTheaterBannerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final NestedScrollableHost bannerHost;

  @NonNull
  public final ViewPager2 bannerPager;

  @NonNull
  public final LinearLayout llBannerIndicator;

  private ItemTheaterBannerBinding(@NonNull ConstraintLayout rootView,
      @NonNull NestedScrollableHost bannerHost, @NonNull ViewPager2 bannerPager,
      @NonNull LinearLayout llBannerIndicator) {
    this.rootView = rootView;
    this.bannerHost = bannerHost;
    this.bannerPager = bannerPager;
    this.llBannerIndicator = llBannerIndicator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTheaterBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTheaterBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutResourceIds.item_theater_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so a missing child throws only once the root has already been
    // added to the parent.
    return bind(root);
  }

  @NonNull
  public static ItemTheaterBannerBinding bind(@NonNull View rootView) {
    // Resolve each required child; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = ViewIds.banner_host;
      // The cast requires the view with this ID to be a NestedScrollableHost or a subclass; any
      // other view class throws ClassCastException rather than being reported as missing.
      NestedScrollableHost bannerHost = (NestedScrollableHost) CommonUtils.findChildViewById(rootView, id);
      if (bannerHost == null) {
        break missingId;
      }

      id = ViewIds.banner_pager;
      ViewPager2 bannerPager = (ViewPager2) CommonUtils.findChildViewById(rootView, id);
      if (bannerPager == null) {
        // A break here leaves id as banner_pager, so the ll_banner_indicator lookup below is
        // skipped.
        break missingId;
      }

      id = ViewIds.ll_banner_indicator;
      LinearLayout llBannerIndicator = (LinearLayout) CommonUtils.findChildViewById(rootView, id);
      if (llBannerIndicator == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new ItemTheaterBannerBinding((ConstraintLayout) rootView, bannerHost, bannerPager,
          llBannerIndicator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
