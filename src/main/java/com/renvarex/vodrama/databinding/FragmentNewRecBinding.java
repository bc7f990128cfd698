/*
 * Binds the fragment_new_rec layout to final, typed fields so callers can reach its seven required
 * children without repeated lookups. Both inflate overloads build the view tree and pass its root
 * to bind. bind finds each child by id in a fixed order and only then builds the holder through
 * the private constructor. A missing child stops the chain with an exception, so no partly filled
 * binding is ever returned.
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
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.res.LayoutResourceIds;
import app.res.ViewIds;

import app.common.CommonUtils;

public final class FragmentNewRecBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Group groupSearch;

  @NonNull
  public final AppCompatImageView ivSearch;

  @NonNull
  public final ShapeableImageView ivSearchBg;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final TextView tvSearch;

  @NonNull
  public final TextView tvTitle;

  private FragmentNewRecBinding(@NonNull ConstraintLayout rootView, @NonNull Group groupSearch,
      @NonNull AppCompatImageView ivSearch, @NonNull ShapeableImageView ivSearchBg,
      @NonNull RecyclerView recyclerView, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull TextView tvSearch, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.groupSearch = groupSearch;
    this.ivSearch = ivSearch;
    this.ivSearchBg = ivSearchBg;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.tvSearch = tvSearch;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNewRecBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates the layout detached, with no parent, so the root gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNewRecBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout params for the root
    // while still returning the root itself. Any attaching is done by addView below, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(LayoutResourceIds.fragment_new_rec, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNewRecBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it names the first child found
    // missing; the children after it are not checked.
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

      id = ViewIds.recycler_view;
      RecyclerView recyclerView = CommonUtils.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = ViewIds.refresh_layout;
      SmartRefreshLayout refreshLayout = CommonUtils.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = ViewIds.tv_search;
      TextView tvSearch = CommonUtils.findChildViewById(rootView, id);
      if (tvSearch == null) {
        break missingId;
      }

      id = ViewIds.tv_title;
      TextView tvTitle = CommonUtils.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // This cast runs only after all seven lookups succeed, so a root of another type throws
      // ClassCastException here rather than the exception below.
      return new FragmentNewRecBinding((ConstraintLayout) rootView, groupSearch, ivSearch,
          ivSearchBg, recyclerView, refreshLayout, tvSearch, tvTitle);
    }
    // For example, if iv_search_bg is absent, id still equals ViewIds.iv_search_bg, and its
    // resource name is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
