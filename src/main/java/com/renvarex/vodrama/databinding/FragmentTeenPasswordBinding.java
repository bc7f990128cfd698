/*
 * Binds the teen-mode password fragment layout into a holder with typed, non-null fields. inflate
 * builds the view tree and hands it to bind. bind resolves the header, the password input and two
 * text views in that order, wrapping the header in a LayoutHeaderBinding. The first lookup that
 * returns null stops binding, and the method throws with that view's resource name.
 */
package com.renvarex.vodrama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

import com.renvarex.vodrama.widget.CustomPasswordInputView;

import app.res.ViewIds;
import app.res.LayoutResourceIds;

import app.common.CommonUtils;

public final class FragmentTeenPasswordBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LayoutHeaderBinding header;

  @NonNull
  public final CustomPasswordInputView passwordInput;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvTip;

  private FragmentTeenPasswordBinding(@NonNull ConstraintLayout rootView,
      @NonNull LayoutHeaderBinding header, @NonNull CustomPasswordInputView passwordInput,
      @NonNull TextView tvDesc, @NonNull TextView tvTip) {
    this.rootView = rootView;
    this.header = header;
    this.passwordInput = passwordInput;
    this.tvDesc = tvDesc;
    this.tvTip = tvTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTeenPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating with no parent: the root is neither attached nor given
    // parent-specific LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTeenPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    int root = LayoutResourceIds.fragment_teen_password;
    // attachToParent is never forwarded to the inflater; when it is true, the view is attached by
    // the following addView call instead.
    View view = inflater.inflate(root, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  @NonNull
  public static FragmentTeenPasswordBinding bind(@NonNull View rootView) {
    // Records the ID currently being resolved; after a break out of the labelled block it names
    // the missing view in the exception.
    int id;
    missingId: {
      id = ViewIds.header;
      View header = CommonUtils.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // Wrapped only after the null check, so the nested binding is always built from an existing
      // header view.
      LayoutHeaderBinding headerBinding = LayoutHeaderBinding.bind(header);

      id = ViewIds.passwordInput;
      CustomPasswordInputView passwordInput = (CustomPasswordInputView) CommonUtils.findChildViewById(rootView, id);
      if (passwordInput == null) {
        break missingId;
      }

      id = ViewIds.tvDesc;
      TextView tvDesc = (TextView) CommonUtils.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = ViewIds.tvTip;
      TextView tvTip = (TextView) CommonUtils.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      // All four lookups succeeded here; the root is cast to ConstraintLayout and stored as-is
      // with the found children.
      return new FragmentTeenPasswordBinding((ConstraintLayout) rootView, headerBinding,
          passwordInput, tvDesc, tvTip);
    }
    // Resolves the integer ID back to its resource name, giving a message such as "Missing
    // required view with ID: " followed by package:id/entry for the failed view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
