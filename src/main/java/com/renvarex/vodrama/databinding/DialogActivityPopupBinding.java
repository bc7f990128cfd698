/*
 * Binds the views of one inflated popup layout to typed fields, so callers reach them without
 * repeated id lookups. Either inflate overload inflates the layout and hands its root to bind.
 * bind looks up each required child by id and throws a NullPointerException naming the first one
 * that is absent; otherwise it builds the instance through the private constructor. The root is
 * cast to ConstraintLayout and serves as both the binding root and popupMask.
 */
package com.renvarex.vodrama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

import app.res.ViewIds;
import app.res.LayoutResourceIds;

import app.common.CommonUtils;

public final class DialogActivityPopupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout popupCard;

  @NonNull
  public final ImageView popupClaim;

  @NonNull
  public final ImageView popupClose;

  @NonNull
  public final ImageView popupImage;

  @NonNull
  public final TextView popupLater;

  @NonNull
  public final FrameLayout popupLoading;

  /**
   * Same object as rootView: bind passes the cast root for both, so any change made through one
   * shows in the other.
   */
  @NonNull
  public final ConstraintLayout popupMask;

  private DialogActivityPopupBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout popupCard, @NonNull ImageView popupClaim,
      @NonNull ImageView popupClose, @NonNull ImageView popupImage, @NonNull TextView popupLater,
      @NonNull FrameLayout popupLoading, @NonNull ConstraintLayout popupMask) {
    this.rootView = rootView;
    this.popupCard = popupCard;
    this.popupClaim = popupClaim;
    this.popupClose = popupClose;
    this.popupImage = popupImage;
    this.popupLater = popupLater;
    this.popupLoading = popupLoading;
    this.popupMask = popupMask;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogActivityPopupBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root gets no layout params derived from a parent and is never
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogActivityPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToRoot is false lets the inflater build layout params for the
    // root from parent without adding it yet; the branch below adds it only when asked.
    View root = inflater.inflate(LayoutResourceIds.dialog_activity_popup, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogActivityPopupBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its id.
    int id;
    missingId: {
      id = ViewIds.popupCard;
      ConstraintLayout popupCard = CommonUtils.findChildViewById(rootView, id);
      if (popupCard == null) {
        break missingId;
      }

      id = ViewIds.popupClaim;
      ImageView popupClaim = CommonUtils.findChildViewById(rootView, id);
      if (popupClaim == null) {
        break missingId;
      }

      id = ViewIds.popupClose;
      ImageView popupClose = CommonUtils.findChildViewById(rootView, id);
      if (popupClose == null) {
        break missingId;
      }

      id = ViewIds.popupImage;
      ImageView popupImage = CommonUtils.findChildViewById(rootView, id);
      if (popupImage == null) {
        break missingId;
      }

      id = ViewIds.popupLater;
      TextView popupLater = CommonUtils.findChildViewById(rootView, id);
      if (popupLater == null) {
        break missingId;
      }

      id = ViewIds.popupLoading;
      FrameLayout popupLoading = CommonUtils.findChildViewById(rootView, id);
      if (popupLoading == null) {
        break missingId;
      }

      // No lookup here: the mask is the root itself, and the cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      ConstraintLayout popupMask = (ConstraintLayout) rootView;

      return new DialogActivityPopupBinding((ConstraintLayout) rootView, popupCard, popupClaim,
          popupClose, popupImage, popupLater, popupLoading, popupMask);
    }
    // Reached only by a break, and id still holds the lookup that failed. For example, with
    // popupCard found but popupClaim absent, id is ViewIds.popupClaim and the message names that
    // resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
