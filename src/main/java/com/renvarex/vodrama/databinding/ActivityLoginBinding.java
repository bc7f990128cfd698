package com.renvarex.vodrama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.renvarex.vodrama.widget.IconCheckBox;

import app.res.ViewIds;
import app.res.LayoutResourceIds;

import app.common.CommonUtils;

public final class ActivityLoginBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final Button btnLogin;

  public final Button btnLoginCode;

  public final IconCheckBox cbLoginTerm;

  public final EditText edtLoginCode;

  public final EditText edtLoginPhone;

  public final FrameLayout flLogin;

  /**
   * A nested binding built from the header child view, not the view itself.
   */
  public final LayoutHeaderBinding header;

  public final ImageView ivLoginClear;

  public final ShapeableImageView ivLogo;

  public final LinearLayout llPhone;

  public final LinearLayout llPrivacy;

  public final LinearLayout llSms;

  /**
   * The same object as rootView, exposed under the root's id name.
   */
  public final LinearLayout main;

  public final TextView tvLoginTerm;

  public final View viewLoginDisable;

  /**
   * Private, so instances come only from bind, after every required view has been found.
   */
  private ActivityLoginBinding(LinearLayout rootView, Button btnLogin,
      Button btnLoginCode, IconCheckBox cbLoginTerm, EditText edtLoginCode,
      EditText edtLoginPhone, FrameLayout flLogin,
      LayoutHeaderBinding header, ImageView ivLoginClear,
      ShapeableImageView ivLogo, LinearLayout llPhone,
      LinearLayout llPrivacy, LinearLayout llSms, LinearLayout main,
      TextView tvLoginTerm, View viewLoginDisable) {
    this.rootView = rootView;
    this.btnLogin = btnLogin;
    this.btnLoginCode = btnLoginCode;
    this.cbLoginTerm = cbLoginTerm;
    this.edtLoginCode = edtLoginCode;
    this.edtLoginPhone = edtLoginPhone;
    this.flLogin = flLogin;
    this.header = header;
    this.ivLoginClear = ivLoginClear;
    this.ivLogo = ivLogo;
    this.llPhone = llPhone;
    this.llPrivacy = llPrivacy;
    this.llSms = llSms;
    this.main = main;
    this.tvLoginTerm = tvLoginTerm;
    this.viewLoginDisable = viewLoginDisable;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ActivityLoginBinding inflate(LayoutInflater inflater) {
    // Without a parent the root gets no layout params from a container and is left unattached.
    return inflate(inflater, null, false);
  }

  public static ActivityLoginBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the returned view is the layout's own root, which bind
    // expects; the parent still supplies layout params, and attaching is done by the next step.
    View root = inflater.inflate(LayoutResourceIds.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityLoginBinding bind(View rootView) {
    // Each lookup records its id first, so a missing view is reported by its resource name.
    int id;
    // Any break from this block skips the return below and reaches the throw with id holding the
    // last id assigned; e.g. if btn_login is found but btn_login_code is not, the error names
    // btn_login_code and no later view is checked.
    missingId: {
      id = ViewIds.btn_login;
      // Only a null result counts as missing; a view with this id but of another class fails the
      // cast with ClassCastException instead.
      Button btnLogin = (Button) CommonUtils.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = ViewIds.btn_login_code;
      Button btnLoginCode = (Button) CommonUtils.findChildViewById(rootView, id);
      if (btnLoginCode == null) {
        break missingId;
      }

      id = ViewIds.cb_login_term;
      IconCheckBox cbLoginTerm = (IconCheckBox) CommonUtils.findChildViewById(rootView, id);
      if (cbLoginTerm == null) {
        break missingId;
      }

      id = ViewIds.edt_login_code;
      EditText edtLoginCode = (EditText) CommonUtils.findChildViewById(rootView, id);
      if (edtLoginCode == null) {
        break missingId;
      }

      id = ViewIds.edt_login_phone;
      EditText edtLoginPhone = (EditText) CommonUtils.findChildViewById(rootView, id);
      if (edtLoginPhone == null) {
        break missingId;
      }

      id = ViewIds.fl_login;
      FrameLayout flLogin = (FrameLayout) CommonUtils.findChildViewById(rootView, id);
      if (flLogin == null) {
        break missingId;
      }

      id = ViewIds.header;
      View header = CommonUtils.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // The header binding is built before the remaining lookups, so anything thrown inside
      // LayoutHeaderBinding.bind propagates before the later views are checked.
      LayoutHeaderBinding headerBinding = LayoutHeaderBinding.bind(header);

      id = ViewIds.iv_login_clear;
      ImageView ivLoginClear = (ImageView) CommonUtils.findChildViewById(rootView, id);
      if (ivLoginClear == null) {
        break missingId;
      }

      id = ViewIds.iv_logo;
      ShapeableImageView ivLogo = (ShapeableImageView) CommonUtils.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = ViewIds.ll_phone;
      LinearLayout llPhone = (LinearLayout) CommonUtils.findChildViewById(rootView, id);
      if (llPhone == null) {
        break missingId;
      }

      id = ViewIds.ll_privacy;
      LinearLayout llPrivacy = (LinearLayout) CommonUtils.findChildViewById(rootView, id);
      if (llPrivacy == null) {
        break missingId;
      }

      id = ViewIds.ll_sms;
      LinearLayout llSms = (LinearLayout) CommonUtils.findChildViewById(rootView, id);
      if (llSms == null) {
        break missingId;
      }

      // No lookup and no id change: the root itself is cast, so a root that is not a LinearLayout
      // throws ClassCastException here rather than a missing-view error.
      LinearLayout main = (LinearLayout) rootView;

      id = ViewIds.tv_login_term;
      TextView tvLoginTerm = (TextView) CommonUtils.findChildViewById(rootView, id);
      if (tvLoginTerm == null) {
        break missingId;
      }

      id = ViewIds.view_login_disable;
      // Kept as a plain View, so a view of any class with this id is accepted.
      View viewLoginDisable = CommonUtils.findChildViewById(rootView, id);
      if (viewLoginDisable == null) {
        break missingId;
      }

      return new ActivityLoginBinding((LinearLayout) rootView, btnLogin, btnLoginCode, cbLoginTerm,
          edtLoginCode, edtLoginPhone, flLogin, headerBinding, ivLoginClear, ivLogo, llPhone,
          llPrivacy, llSms, main, tvLoginTerm, viewLoginDisable);
    }
    // Only reached after a break; turns the numeric id into its full resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
