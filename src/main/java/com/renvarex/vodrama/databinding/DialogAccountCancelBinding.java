/*
 * Binds the account cancellation dialog layout, a LinearLayout root with title, content, cancel
 * and confirm text views, to typed fields. inflate creates the view tree and passes its root to
 * bind. bind finds the four text views by ID and the private constructor stores them. The object
 * keeps only these references and exposes the root through getRoot.
 */
package com.renvarex.vodrama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;

import app.res.ViewIds;
import app.res.LayoutResourceIds;

import app.common.CommonUtils;

/**
 * 账号注销对话框
 *
 * 布局说明:
 * - 标题区域: tv_common_dialog_title
 * - 内容区域: tv_common_dialog_content
 * - 按钮区域: tv_common_dialog_cancel, tv_common_dialog_confirm
 */
public final class DialogAccountCancelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvCommonDialogCancel;

  @NonNull
  public final TextView tvCommonDialogConfirm;

  @NonNull
  public final TextView tvCommonDialogContent;

  @NonNull
  public final TextView tvCommonDialogTitle;

  /**
   * Called only by bind once all four views are found, so no field is null.
   */
  private DialogAccountCancelBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvCommonDialogCancel, @NonNull TextView tvCommonDialogConfirm,
      @NonNull TextView tvCommonDialogContent, @NonNull TextView tvCommonDialogTitle) {
    this.rootView = rootView;
    this.tvCommonDialogCancel = tvCommonDialogCancel;
    this.tvCommonDialogConfirm = tvCommonDialogConfirm;
    this.tvCommonDialogContent = tvCommonDialogContent;
    this.tvCommonDialogTitle = tvCommonDialogTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAccountCancelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAccountCancelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, supplies layout params only. Attaching is left to the addView below,
    // so bind always receives the inflated root.
    View root = inflater.inflate(LayoutResourceIds.dialog_account_cancel, parent, false);

    if (attachToParent) {
      parent.addView(root);
    }

    return bind(root);
  }

  @NonNull
  public static DialogAccountCancelBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported below.
    int id;
    // Lookups run in the order cancel, confirm, content, title. If both content and title are
    // missing, only the content ID is reported, because the break happens at the first null.
    missingId: {
      id = ViewIds.tv_common_dialog_cancel;
      TextView tvCommonDialogCancel = (TextView) CommonUtils.findChildViewById(rootView, id);
      if (tvCommonDialogCancel == null) {
        break missingId;
      }

      id = ViewIds.tv_common_dialog_confirm;
      TextView tvCommonDialogConfirm = (TextView) CommonUtils.findChildViewById(rootView, id);
      if (tvCommonDialogConfirm == null) {
        break missingId;
      }

      id = ViewIds.tv_common_dialog_content;
      TextView tvCommonDialogContent = (TextView) CommonUtils.findChildViewById(rootView, id);
      if (tvCommonDialogContent == null) {
        break missingId;
      }

      id = ViewIds.tv_common_dialog_title;
      TextView tvCommonDialogTitle = (TextView) CommonUtils.findChildViewById(rootView, id);
      if (tvCommonDialogTitle == null) {
        break missingId;
      }

      // The root must be a LinearLayout; otherwise this cast throws ClassCastException after all
      // lookups have passed.
      return new DialogAccountCancelBinding((LinearLayout) rootView, tvCommonDialogCancel,
          tvCommonDialogConfirm, tvCommonDialogContent, tvCommonDialogTitle);
    }
    // Converts the numeric ID into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
