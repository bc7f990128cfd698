/*
 * Binds the fragment_new_theater layout, holding a search group, a search icon and its background,
 * a TabLayout, a search label and a ViewPager2 as final fields. Inflation always ends in bind,
 * which looks up the six children in order and builds the holder only if every one is present. The
 * fields can therefore be relied on as non-null for the whole life of the binding.
 */
package com.renvarex.vodrama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewpager2.widget.ViewPager2;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.tabs.TabLayout;

import app.res.LayoutResourceIds;
import app.res.ViewIds;

import app.common.CommonUtils;

public final class FragmentNewTheaterBinding implements ViewBinding {
  /**
   * Private and reached through getRoot, whose ConstraintLayout return type narrows the View
   * declared by ViewBinding.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Group groupSearch;

  @NonNull
  public final AppCompatImageView ivSearch;

  @NonNull
  public final ShapeableImageView ivSearchBg;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView tvSearch;

  @NonNull
  public final ViewPager2 viewPager;

  private FragmentNewTheaterBinding(@NonNull ConstraintLayout rootView,
      @NonNull Group groupSearch, @NonNull AppCompatImageView ivSearch,
      @NonNull ShapeableImageView ivSearchBg, @NonNull TabLayout tabLayout,
      @NonNull TextView tvSearch, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.groupSearch = groupSearch;
    this.ivSearch = ivSearch;
    this.ivSearchBg = ivSearchBg;
    this.tabLayout = tabLayout;
    this.tvSearch = tvSearch;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNewTheaterBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached root: a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNewTheaterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach set to false even when a parent is given, so inflate returns the layout
    // root rather than the parent, and bind receives the right view.
    View root = inflater.inflate(LayoutResourceIds.fragment_new_theater, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNewTheaterBinding bind(@NonNull View rootView) {
    // Updated before each lookup so that a break out of the label leaves the failing id behind;
    // the sequential checks stop at the first absent child.
    int id;
    missingId: {
      id = ViewIds.group_search;
      Group groupSearch = CommonUtils.findChildViewById(rootView, id);
      if (groupSearch == null) {
        break missingId;
      }

      id = ViewIds.iv_search;
      AppCompatImageView ivSearch = CommonUtils.findChildViewById(rootView, id);
      if (ivSearch == null) {
        break missingId;
      }

      id = ViewIds.iv_search_bg;
      ShapeableImageView ivSearchBg = CommonUtils.findChildViewById(rootView, id);
      if (ivSearchBg == null) {
        break missingId;
      }

      id = ViewIds.tab_layout;
      TabLayout tabLayout = CommonUtils.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = ViewIds.tv_search;
      TextView tvSearch = CommonUtils.findChildViewById(rootView, id);
      if (tvSearch == null) {
        break missingId;
      }

      id = ViewIds.view_pager;
      ViewPager2 viewPager = CommonUtils.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only when all six lookups returned non-null; the root must be a ConstraintLayout
      // or the cast fails.
      return new FragmentNewTheaterBinding((ConstraintLayout) rootView, groupSearch, ivSearch,
          ivSearchBg, tabLayout, tvSearch, viewPager);
    }
    // getResourceName turns the int id into a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
