/*
 * Binds the search screen layout to typed view references: inflate builds the view tree from the
 * layout resource and hands its root to bind, which looks up 31 child views by ID and passes them
 * with the root to the private constructor. Callers reach the child views through the public final
 * fields and the root through getRoot. Because the fields are final and only bind creates
 * instances, a binding never changes after it is built. If a view is absent, binding stops at the
 * first missing ID in lookup order and throws instead of returning a partial binding.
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
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.imageview.ShapeableImageView;

import app.res.ViewIds;
import app.res.LayoutResourceIds;

import app.common.CommonUtils;

/**
 * Implements ViewBinding so code that only knows that interface can still get the root view
 * through getRoot.
 */
public final class FragmentSearchBinding implements ViewBinding {
  /**
   * Top-level view of the inflated layout. It is kept private and exposed only through getRoot,
   * which narrows the return type to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnCustomService;

  @NonNull
  public final TextView btnNetRetry;

  @NonNull
  public final ChipGroup chipGroupHistory;

  @NonNull
  public final AppCompatEditText etQuery;

  @NonNull
  public final FrameLayout flSearchPanel;

  /**
   * The two Guideline fields are ConstraintLayout positioning helpers, but bind still treats them
   * as required views and fails if either is absent.
   */
  @NonNull
  public final Guideline glSearchBarBottom;

  @NonNull
  public final Guideline glSearchBarTop;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final AppCompatImageView ivClearHistory;

  @NonNull
  public final AppCompatImageView ivClearQuery;

  @NonNull
  public final AppCompatImageView ivEmptyIcon;

  @NonNull
  public final AppCompatImageView ivError;

  @NonNull
  public final ShapeableImageView ivSearchBg;

  @NonNull
  public final AppCompatImageView ivSearchIcon;

  @NonNull
  public final ConstraintLayout layoutNoNetwork;

  @NonNull
  public final ConstraintLayout layoutSearchHistorySection;

  @NonNull
  public final LinearLayout llSearchLoading;

  @NonNull
  public final LottieAnimationView lottieFooterLoading;

  /**
   * Four RecyclerViews are bound here, and the binding sets no adapter or layout manager on any of
   * them, so that setup is left entirely to the caller.
   */
  @NonNull
  public final RecyclerView rvEmptyHot;

  @NonNull
  public final RecyclerView rvHot;

  @NonNull
  public final RecyclerView rvSearchResult;

  @NonNull
  public final RecyclerView rvSuggest;

  @NonNull
  public final NestedScrollView scrollInitial;

  @NonNull
  public final NestedScrollView scrollSearchEmpty;

  @NonNull
  public final TextView tvDoSearch;

  @NonNull
  public final TextView tvEmptyHint;

  @NonNull
  public final TextView tvEmptyHotTitle;

  @NonNull
  public final TextView tvErrorMsg;

  @NonNull
  public final TextView tvFooterStatus;

  @NonNull
  public final TextView tvHistorySectionTitle;

  @NonNull
  public final TextView tvHotTitle;

  private FragmentSearchBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnCustomService,
      @NonNull TextView btnNetRetry, @NonNull ChipGroup chipGroupHistory,
      @NonNull AppCompatEditText etQuery, @NonNull FrameLayout flSearchPanel,
      @NonNull Guideline glSearchBarBottom, @NonNull Guideline glSearchBarTop,
      @NonNull AppCompatImageView ivBack, @NonNull AppCompatImageView ivClearHistory,
      @NonNull AppCompatImageView ivClearQuery, @NonNull AppCompatImageView ivEmptyIcon,
      @NonNull AppCompatImageView ivError, @NonNull ShapeableImageView ivSearchBg,
      @NonNull AppCompatImageView ivSearchIcon, @NonNull ConstraintLayout layoutNoNetwork,
      @NonNull ConstraintLayout layoutSearchHistorySection, @NonNull LinearLayout llSearchLoading,
      @NonNull LottieAnimationView lottieFooterLoading, @NonNull RecyclerView rvEmptyHot,
      @NonNull RecyclerView rvHot, @NonNull RecyclerView rvSearchResult,
      @NonNull RecyclerView rvSuggest, @NonNull NestedScrollView scrollInitial,
      @NonNull NestedScrollView scrollSearchEmpty, @NonNull TextView tvDoSearch,
      @NonNull TextView tvEmptyHint, @NonNull TextView tvEmptyHotTitle,
      @NonNull TextView tvErrorMsg, @NonNull TextView tvFooterStatus,
      @NonNull TextView tvHistorySectionTitle, @NonNull TextView tvHotTitle) {
    // To add a view, extend the field list, this parameter list and the argument list in bind
    // together, because the arguments are matched by position, not by name.
    this.rootView = rootView;
    this.btnCustomService = btnCustomService;
    this.btnNetRetry = btnNetRetry;
    this.chipGroupHistory = chipGroupHistory;
    this.etQuery = etQuery;
    this.flSearchPanel = flSearchPanel;
    this.glSearchBarBottom = glSearchBarBottom;
    this.glSearchBarTop = glSearchBarTop;
    this.ivBack = ivBack;
    this.ivClearHistory = ivClearHistory;
    this.ivClearQuery = ivClearQuery;
    this.ivEmptyIcon = ivEmptyIcon;
    this.ivError = ivError;
    this.ivSearchBg = ivSearchBg;
    this.ivSearchIcon = ivSearchIcon;
    this.layoutNoNetwork = layoutNoNetwork;
    this.layoutSearchHistorySection = layoutSearchHistorySection;
    this.llSearchLoading = llSearchLoading;
    this.lottieFooterLoading = lottieFooterLoading;
    this.rvEmptyHot = rvEmptyHot;
    this.rvHot = rvHot;
    this.rvSearchResult = rvSearchResult;
    this.rvSuggest = rvSuggest;
    this.scrollInitial = scrollInitial;
    this.scrollSearchEmpty = scrollSearchEmpty;
    this.tvDoSearch = tvDoSearch;
    this.tvEmptyHint = tvEmptyHint;
    this.tvEmptyHotTitle = tvEmptyHotTitle;
    this.tvErrorMsg = tvErrorMsg;
    this.tvFooterStatus = tvFooterStatus;
    this.tvHistorySectionTitle = tvHistorySectionTitle;
    this.tvHotTitle = tvHotTitle;
  }

  /**
   * Returns the same root instance on every call, typed as ConstraintLayout rather than the plain
   * View the interface declares.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the caller must put getRoot into a view
   * hierarchy itself.
   */
  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because addView is called on it
   * directly.
   */
  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can create layout params for the root; attaching
    // is done separately so that the inflated root, not the parent, is what reaches bind.
    View root = inflater.inflate(LayoutResourceIds.fragment_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each required child of rootView in a fixed order and fails on the first one not
   * found. rootView must be the root of this layout and a ConstraintLayout, or the cast before the
   * constructor call throws ClassCastException.
   */
  @NonNull
  public static FragmentSearchBinding bind(@NonNull View rootView) {
    // Set before every lookup, so that after a break it still names the view whose lookup failed.
    int id;
    // Labeled block used as a forward jump: each null check breaks out to the error path below,
    // and full success returns from inside the block, so the code after the block runs only on
    // failure.
    missingId: {
      id = ViewIds.btn_custom_service;
      TextView btnCustomService = CommonUtils.findChildViewById(rootView, id);
      if (btnCustomService == null) {
        break missingId;
      }

      id = ViewIds.btn_net_retry;
      TextView btnNetRetry = CommonUtils.findChildViewById(rootView, id);
      if (btnNetRetry == null) {
        break missingId;
      }

      id = ViewIds.chip_group_history;
      ChipGroup chipGroupHistory = CommonUtils.findChildViewById(rootView, id);
      if (chipGroupHistory == null) {
        break missingId;
      }

      id = ViewIds.et_query;
      AppCompatEditText etQuery = CommonUtils.findChildViewById(rootView, id);
      // Example: if the first three lookups succeed and this one returns null, the break leaves id
      // equal to ViewIds.et_query, and the exception message names that resource.
      if (etQuery == null) {
        break missingId;
      }

      id = ViewIds.fl_search_panel;
      FrameLayout flSearchPanel = CommonUtils.findChildViewById(rootView, id);
      if (flSearchPanel == null) {
        break missingId;
      }

      id = ViewIds.gl_search_bar_bottom;
      Guideline glSearchBarBottom = CommonUtils.findChildViewById(rootView, id);
      if (glSearchBarBottom == null) {
        break missingId;
      }

      id = ViewIds.gl_search_bar_top;
      Guideline glSearchBarTop = CommonUtils.findChildViewById(rootView, id);
      if (glSearchBarTop == null) {
        break missingId;
      }

      id = ViewIds.iv_back;
      AppCompatImageView ivBack = CommonUtils.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = ViewIds.iv_clear_history;
      AppCompatImageView ivClearHistory = CommonUtils.findChildViewById(rootView, id);
      if (ivClearHistory == null) {
        break missingId;
      }

      id = ViewIds.iv_clear_query;
      AppCompatImageView ivClearQuery = CommonUtils.findChildViewById(rootView, id);
      if (ivClearQuery == null) {
        break missingId;
      }

      id = ViewIds.iv_empty_icon;
      AppCompatImageView ivEmptyIcon = CommonUtils.findChildViewById(rootView, id);
      if (ivEmptyIcon == null) {
        break missingId;
      }

      id = ViewIds.iv_error;
      AppCompatImageView ivError = CommonUtils.findChildViewById(rootView, id);
      if (ivError == null) {
        break missingId;
      }

      id = ViewIds.iv_search_bg;
      ShapeableImageView ivSearchBg = CommonUtils.findChildViewById(rootView, id);
      if (ivSearchBg == null) {
        break missingId;
      }

      id = ViewIds.iv_search_icon;
      AppCompatImageView ivSearchIcon = CommonUtils.findChildViewById(rootView, id);
      if (ivSearchIcon == null) {
        break missingId;
      }

      id = ViewIds.layout_no_network;
      ConstraintLayout layoutNoNetwork = CommonUtils.findChildViewById(rootView, id);
      if (layoutNoNetwork == null) {
        break missingId;
      }

      id = ViewIds.layout_search_history_section;
      ConstraintLayout layoutSearchHistorySection = CommonUtils.findChildViewById(rootView, id);
      if (layoutSearchHistorySection == null) {
        break missingId;
      }

      id = ViewIds.ll_search_loading;
      LinearLayout llSearchLoading = CommonUtils.findChildViewById(rootView, id);
      if (llSearchLoading == null) {
        break missingId;
      }

      id = ViewIds.lottie_footer_loading;
      LottieAnimationView lottieFooterLoading = CommonUtils.findChildViewById(rootView, id);
      if (lottieFooterLoading == null) {
        break missingId;
      }

      id = ViewIds.rv_empty_hot;
      RecyclerView rvEmptyHot = CommonUtils.findChildViewById(rootView, id);
      if (rvEmptyHot == null) {
        break missingId;
      }

      id = ViewIds.rv_hot;
      RecyclerView rvHot = CommonUtils.findChildViewById(rootView, id);
      if (rvHot == null) {
        break missingId;
      }

      id = ViewIds.rv_search_result;
      RecyclerView rvSearchResult = CommonUtils.findChildViewById(rootView, id);
      if (rvSearchResult == null) {
        break missingId;
      }

      id = ViewIds.rv_suggest;
      RecyclerView rvSuggest = CommonUtils.findChildViewById(rootView, id);
      if (rvSuggest == null) {
        break missingId;
      }

      id = ViewIds.scroll_initial;
      NestedScrollView scrollInitial = CommonUtils.findChildViewById(rootView, id);
      if (scrollInitial == null) {
        break missingId;
      }

      id = ViewIds.scroll_search_empty;
      NestedScrollView scrollSearchEmpty = CommonUtils.findChildViewById(rootView, id);
      if (scrollSearchEmpty == null) {
        break missingId;
      }

      id = ViewIds.tv_do_search;
      TextView tvDoSearch = CommonUtils.findChildViewById(rootView, id);
      if (tvDoSearch == null) {
        break missingId;
      }

      id = ViewIds.tv_empty_hint;
      TextView tvEmptyHint = CommonUtils.findChildViewById(rootView, id);
      if (tvEmptyHint == null) {
        break missingId;
      }

      id = ViewIds.tv_empty_hot_title;
      TextView tvEmptyHotTitle = CommonUtils.findChildViewById(rootView, id);
      if (tvEmptyHotTitle == null) {
        break missingId;
      }

      id = ViewIds.tv_error_msg;
      TextView tvErrorMsg = CommonUtils.findChildViewById(rootView, id);
      if (tvErrorMsg == null) {
        break missingId;
      }

      id = ViewIds.tv_footer_status;
      TextView tvFooterStatus = CommonUtils.findChildViewById(rootView, id);
      if (tvFooterStatus == null) {
        break missingId;
      }

      id = ViewIds.tv_history_section_title;
      TextView tvHistorySectionTitle = CommonUtils.findChildViewById(rootView, id);
      if (tvHistorySectionTitle == null) {
        break missingId;
      }

      // Last of the 31 lookups; control reaches the constructor call only once this one succeeds
      // as well.
      id = ViewIds.tv_hot_title;
      TextView tvHotTitle = CommonUtils.findChildViewById(rootView, id);
      if (tvHotTitle == null) {
        break missingId;
      }

      // The root is cast rather than looked up because it is the view passed in. The arguments are
      // given in the constructor's parameter order.
      return new FragmentSearchBinding((ConstraintLayout) rootView, btnCustomService, btnNetRetry,
          chipGroupHistory, etQuery, flSearchPanel, glSearchBarBottom, glSearchBarTop, ivBack,
          ivClearHistory, ivClearQuery, ivEmptyIcon, ivError, ivSearchBg, ivSearchIcon,
          layoutNoNetwork, layoutSearchHistorySection, llSearchLoading, lottieFooterLoading,
          rvEmptyHot, rvHot, rvSearchResult, rvSuggest, scrollInitial, scrollSearchEmpty,
          tvDoSearch, tvEmptyHint, tvEmptyHotTitle, tvErrorMsg, tvFooterStatus,
          tvHistorySectionTitle, tvHotTitle);
    }
    // Reached only through a break. getResourceName turns the numeric ID into its resource name so
    // the message is readable; this local is unrelated to the block label of the same name, since
    // Java keeps labels in a separate namespace.
    String missingId = rootView.getResources().getResourceName(id);
    // The resource name is carried only in the message; the exception type is
    // NullPointerException.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
