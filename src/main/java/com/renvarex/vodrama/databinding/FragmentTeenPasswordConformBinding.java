/*
 * Binds the teen password confirmation fragment layout into a holder of typed, non-null views.
 * inflate creates the tree and passes its root to bind. bind resolves the header, the password
 * input and the tip text in that order, and wraps the header in a LayoutHeaderBinding. A missing
 * view aborts with an exception naming its resource.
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

public final class FragmentTeenPasswordConformBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LayoutHeaderBinding header;

  @NonNull
  public final CustomPasswordInputView passwordInput;

  @NonNull
  public final TextView tvTip;

  private FragmentTeenPasswordConformBinding(@NonNull ConstraintLayout rootView,
      @NonNull LayoutHeaderBinding header, @NonNull CustomPasswordInputView passwordInput,
      @NonNull TextView tvTip) {
    this.rootView = rootView;
    this.header = header;
    this.passwordInput = passwordInput;
    this.tvTip = tvTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTeenPasswordConformBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent or attachment; the caller is responsible for placing the returned
    // root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTeenPasswordConformBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    int root = LayoutResourceIds.fragment_teen_password_conform;
    // The parent is passed for LayoutParams only. Attachment, when requested, is done afterwards
    // by addView, so the inflater never adds the view itself.
    View view = inflater.inflate(root, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  @NonNull
  public static FragmentTeenPasswordConformBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so it identifies the failed lookup when control leaves the
    // labelled block by a break.
    int id;
    missingId: {
      id = ViewIds.header;
      View header = CommonUtils.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      LayoutHeaderBinding headerBinding = LayoutHeaderBinding.bind(header);

      id = ViewIds.passwordInput;
      // A view under this ID that is not a CustomPasswordInputView fails this cast with
      // ClassCastException, not with the missing-view exception.
      CustomPasswordInputView passwordInput = (CustomPasswordInputView) CommonUtils.findChildViewById(rootView, id);
      if (passwordInput == null) {
        break missingId;
      }

      id = ViewIds.tvTip;
      TextView tvTip = (TextView) CommonUtils.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      // Only reached after all three children are found; the binding keeps the root and each child
      // exactly as found.
      return new FragmentTeenPasswordConformBinding((ConstraintLayout) rootView, headerBinding,
          passwordInput, tvTip);
    }
    // Converts the failed ID to its package:type/entry name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
