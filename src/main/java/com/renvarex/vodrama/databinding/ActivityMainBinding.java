package com.renvarex.vodrama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.renvarex.vodrama.widget.MainLinearLayout;

import app.res.ViewIds;
import app.res.LayoutResourceIds;

import app.common.CommonUtils;

public final class ActivityMainBinding implements ViewBinding {
  /**
   * Returned by getRoot, whose covariant return type lets callers use ConstraintLayout methods on
   * the root without a cast.
   */
  private final ConstraintLayout rootView;

  public final FrameLayout bottomBarCardSpeedIndicator;

  public final FrameLayout flContainer;

  public final AppCompatImageView ivTabDrama;

  public final AppCompatImageView ivTabHome;

  public final AppCompatImageView ivTabMine;

  public final AppCompatImageView ivTabRewards;

  /**
   * Typed as the app's MainLinearLayout widget, so the layout must declare that class or a
   * subclass for the cast in bind to succeed.
   */
  public final MainLinearLayout llBottomBar;

  public final ConstraintLayout main;

  public final LinearLayout rlDrama;

  public final LinearLayout rlMine;

  public final LinearLayout rlNewRec;

  public final LinearLayout rlRecommend;

  public final LottieAnimationView speedArrow;

  public final TextView speedDesc;

  public final TextView tvDrama;

  public final TextView tvMine;

  public final TextView tvNewRec;

  public final TextView tvRecommend;

  /**
   * Argument order must match the call at the end of bind; swapping two same-typed parameters,
   * such as the TextViews, would still compile but assign views to the wrong fields.
   */
  private ActivityMainBinding(ConstraintLayout rootView,
      FrameLayout bottomBarCardSpeedIndicator, FrameLayout flContainer,
      AppCompatImageView ivTabDrama, AppCompatImageView ivTabHome,
      AppCompatImageView ivTabMine, AppCompatImageView ivTabRewards,
      MainLinearLayout llBottomBar, ConstraintLayout main,
      LinearLayout rlDrama, LinearLayout rlMine, LinearLayout rlNewRec,
      LinearLayout rlRecommend, LottieAnimationView speedArrow,
      TextView speedDesc, TextView tvDrama, TextView tvMine,
      TextView tvNewRec, TextView tvRecommend) {
    this.rootView = rootView;
    this.bottomBarCardSpeedIndicator = bottomBarCardSpeedIndicator;
    this.flContainer = flContainer;
    this.ivTabDrama = ivTabDrama;
    this.ivTabHome = ivTabHome;
    this.ivTabMine = ivTabMine;
    this.ivTabRewards = ivTabRewards;
    this.llBottomBar = llBottomBar;
    this.main = main;
    this.rlDrama = rlDrama;
    this.rlMine = rlMine;
    this.rlNewRec = rlNewRec;
    this.rlRecommend = rlRecommend;
    this.speedArrow = speedArrow;
    this.speedDesc = speedDesc;
    this.tvDrama = tvDrama;
    this.tvMine = tvMine;
    this.tvNewRec = tvNewRec;
    this.tvRecommend = tvRecommend;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ActivityMainBinding inflate(LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, the one combination here that cannot
    // fail at addView.
    return inflate(inflater, null, false);
  }

  public static ActivityMainBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the call returns the layout's own root; with true it would
    // return parent, and bind would then search and cast the wrong view.
    View root = inflater.inflate(LayoutResourceIds.activity_main, parent, false);
    // Attaching is done here after inflation; a true flag with a null parent throws at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityMainBinding bind(View rootView) {
    // Each lookup records its id first, so a missing view is reported by its resource name.
    int id;
    // A break leaves id at the lookup that failed; e.g. a missing fl_container leaves id equal to
    // ViewIds.fl_container, skips the return and reaches the throw, and the later views are never
    // looked up.
    missingId: {
      id = ViewIds.bottomBarCardSpeedIndicator;
      // Only a null result is treated as missing; a view with this id but of another class fails
      // the cast with ClassCastException instead.
      FrameLayout bottomBarCardSpeedIndicator = (FrameLayout) CommonUtils.findChildViewById(rootView, id);
      if (bottomBarCardSpeedIndicator == null) {
        break missingId;
      }

      id = ViewIds.fl_container;
      FrameLayout flContainer = (FrameLayout) CommonUtils.findChildViewById(rootView, id);
      if (flContainer == null) {
        break missingId;
      }

      id = ViewIds.iv_tab_drama;
      AppCompatImageView ivTabDrama = (AppCompatImageView) CommonUtils.findChildViewById(rootView, id);
      if (ivTabDrama == null) {
        break missingId;
      }

      id = ViewIds.iv_tab_home;
      AppCompatImageView ivTabHome = (AppCompatImageView) CommonUtils.findChildViewById(rootView, id);
      if (ivTabHome == null) {
        break missingId;
      }

      id = ViewIds.iv_tab_mine;
      AppCompatImageView ivTabMine = (AppCompatImageView) CommonUtils.findChildViewById(rootView, id);
      if (ivTabMine == null) {
        break missingId;
      }

      id = ViewIds.iv_tab_rewards;
      AppCompatImageView ivTabRewards = (AppCompatImageView) CommonUtils.findChildViewById(rootView, id);
      if (ivTabRewards == null) {
        break missingId;
      }

      id = ViewIds.ll_bottom_bar;
      MainLinearLayout llBottomBar = (MainLinearLayout) CommonUtils.findChildViewById(rootView, id);
      if (llBottomBar == null) {
        break missingId;
      }

      // A cast of the root, not a child lookup, so a root that is not a ConstraintLayout fails
      // here with ClassCastException rather than a missing-view error.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = ViewIds.rl_drama;
      LinearLayout rlDrama = (LinearLayout) CommonUtils.findChildViewById(rootView, id);
      if (rlDrama == null) {
        break missingId;
      }

      id = ViewIds.rl_mine;
      LinearLayout rlMine = (LinearLayout) CommonUtils.findChildViewById(rootView, id);
      if (rlMine == null) {
        break missingId;
      }

      id = ViewIds.rl_new_rec;
      LinearLayout rlNewRec = (LinearLayout) CommonUtils.findChildViewById(rootView, id);
      if (rlNewRec == null) {
        break missingId;
      }

      id = ViewIds.rl_recommend;
      LinearLayout rlRecommend = (LinearLayout) CommonUtils.findChildViewById(rootView, id);
      if (rlRecommend == null) {
        break missingId;
      }

      id = ViewIds.speedArrow;
      LottieAnimationView speedArrow = (LottieAnimationView) CommonUtils.findChildViewById(rootView, id);
      if (speedArrow == null) {
        break missingId;
      }

      id = ViewIds.speedDesc;
      TextView speedDesc = (TextView) CommonUtils.findChildViewById(rootView, id);
      if (speedDesc == null) {
        break missingId;
      }

      id = ViewIds.tv_drama;
      TextView tvDrama = (TextView) CommonUtils.findChildViewById(rootView, id);
      if (tvDrama == null) {
        break missingId;
      }

      id = ViewIds.tv_mine;
      TextView tvMine = (TextView) CommonUtils.findChildViewById(rootView, id);
      if (tvMine == null) {
        break missingId;
      }

      id = ViewIds.tv_new_rec;
      TextView tvNewRec = (TextView) CommonUtils.findChildViewById(rootView, id);
      if (tvNewRec == null) {
        break missingId;
      }

      id = ViewIds.tv_recommend;
      TextView tvRecommend = (TextView) CommonUtils.findChildViewById(rootView, id);
      if (tvRecommend == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups returned non-null views.
      return new ActivityMainBinding((ConstraintLayout) rootView, bottomBarCardSpeedIndicator,
          flContainer, ivTabDrama, ivTabHome, ivTabMine, ivTabRewards, llBottomBar, main, rlDrama,
          rlMine, rlNewRec, rlRecommend, speedArrow, speedDesc, tvDrama, tvMine, tvNewRec,
          tvRecommend);
    }
    // getResourceName resolves the id recorded at the break into its package:type/entry name; an
    // id absent from the resources raises Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
