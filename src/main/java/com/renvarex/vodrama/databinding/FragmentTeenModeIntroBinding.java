/*
 * Gives typed, non-null access to the views of the teen-mode intro fragment layout. Both inflate
 * overloads inflate the layout and pass the result to bind. bind looks up six children by ID in a
 * fixed order, wraps the header view in its own LayoutHeaderBinding, and builds an immutable
 * holder. If any child is missing, it throws an exception that names that ID. getRoot hands back
 * the same root view that bind received.
 */
package com.renvarex.vodrama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

import app.res.ViewIds;
import app.res.LayoutResourceIds;

import app.common.CommonUtils;

public final class FragmentTeenModeIntroBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnEnableTeenMode;

  @NonNull
  public final LayoutHeaderBinding header;

  @NonNull
  public final AppCompatImageView ivTeenIcon;

  @NonNull
  public final TextView tvDesc1;

  @NonNull
  public final TextView tvDesc2;

  @NonNull
  public final TextView tvTeenTitle;

  private FragmentTeenModeIntroBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnEnableTeenMode, @NonNull LayoutHeaderBinding header,
      @NonNull AppCompatImageView ivTeenIcon, @NonNull TextView tvDesc1, @NonNull TextView tvDesc2,
      @NonNull TextView tvTeenTitle) {
    this.rootView = rootView;
    this.btnEnableTeenMode = btnEnableTeenMode;
    this.header = header;
    this.ivTeenIcon = ivTeenIcon;
    this.tvDesc1 = tvDesc1;
    this.tvDesc2 = tvDesc2;
    this.tvTeenTitle = tvTeenTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTeenModeIntroBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach, so the root gets no LayoutParams from a container; the
    // caller must add it to a parent itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTeenModeIntroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    int root = LayoutResourceIds.fragment_teen_mode_intro;
    // The inflater is always told not to attach. The parent only lets it build matching
    // LayoutParams for the root, and the explicit addView below does the attaching, so the view is
    // added exactly once.
    View view = inflater.inflate(root, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  @NonNull
  public static FragmentTeenModeIntroBinding bind(@NonNull View rootView) {
    // Reassigned before every lookup and read after the labelled block, so when a break happens it
    // still holds the ID of the lookup that came back null.
    int id;
    missingId: {
      // The lookup order decides which view is reported. If btnEnableTeenMode and header are both
      // absent, the break here ends the block first and only btnEnableTeenMode is named.
      id = ViewIds.btnEnableTeenMode;
      // A view that exists under this ID but is not an AppCompatButton fails at this cast with
      // ClassCastException, not with the missing-view exception.
      AppCompatButton btnEnableTeenMode = (AppCompatButton) CommonUtils.findChildViewById(rootView, id);
      if (btnEnableTeenMode == null) {
        break missingId;
      }

      id = ViewIds.header;
      View header = CommonUtils.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // Built only after the header view is known to be non-null, so LayoutHeaderBinding.bind
      // never receives null from this method.
      LayoutHeaderBinding headerBinding = LayoutHeaderBinding.bind(header);

      id = ViewIds.ivTeenIcon;
      AppCompatImageView ivTeenIcon = (AppCompatImageView) CommonUtils.findChildViewById(rootView, id);
      if (ivTeenIcon == null) {
        break missingId;
      }

      id = ViewIds.tvDesc1;
      TextView tvDesc1 = (TextView) CommonUtils.findChildViewById(rootView, id);
      if (tvDesc1 == null) {
        break missingId;
      }

      id = ViewIds.tvDesc2;
      TextView tvDesc2 = (TextView) CommonUtils.findChildViewById(rootView, id);
      if (tvDesc2 == null) {
        break missingId;
      }

      id = ViewIds.tvTeenTitle;
      TextView tvTeenTitle = (TextView) CommonUtils.findChildViewById(rootView, id);
      if (tvTeenTitle == null) {
        break missingId;
      }

      // Reached only when all six lookups returned non-null; a break skips this return and falls
      // through to the exception below.
      return new FragmentTeenModeIntroBinding((ConstraintLayout) rootView, btnEnableTeenMode,
          headerBinding, ivTeenIcon, tvDesc1, tvDesc2, tvTeenTitle);
    }
    // getResourceName yields the full package:type/entry form of the ID, so the message identifies
    // the exact resource that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
