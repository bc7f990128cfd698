/*
 * Binds the dark network-error layout to the same set of typed fields as ViewNetworkErrorBinding:
 * two TextView buttons, an error image, the LinearLayout root and a message TextView. The two
 * classes share IDs and lookup order but are separate types, so code written for one cannot take
 * the other. Callers get a binding by inflating view_network_error_dark or by passing an already
 * inflated root to bind.
 */
package com.renvarex.vodrama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import androidx.viewbinding.ViewBinding;

import app.res.ViewIds;
import app.res.LayoutResourceIds;

import app.common.CommonUtils;

public final class ViewNetworkErrorDarkBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final TextView btnCustomService;

    public final TextView btnRetry;

    public final AppCompatImageView ivError;

    public final LinearLayout layoutNoNetwork;

    public final TextView tvErrorMsg;

    private ViewNetworkErrorDarkBinding(LinearLayout rootView, TextView btnCustomService,
            TextView btnRetry, AppCompatImageView ivError, LinearLayout layoutNoNetwork,
            TextView tvErrorMsg) {
        this.rootView = rootView;
        this.btnCustomService = btnCustomService;
        this.btnRetry = btnRetry;
        this.ivError = ivError;
        this.layoutNoNetwork = layoutNoNetwork;
        this.tvErrorMsg = tvErrorMsg;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ViewNetworkErrorDarkBinding bind(View view) {
        int id;
        // Every lookup first stores its ID in id. After a break, id still holds the view that was
        // not found, and the shared exception below reports it.
        missingId: {
            id = ViewIds.btn_custom_service;
            TextView btnCustomService = (TextView) CommonUtils.findChildView(view, id);
            if (btnCustomService == null) {
                break missingId;
            }

            id = ViewIds.btn_retry;
            TextView btnRetry = (TextView) CommonUtils.findChildView(view, id);
            if (btnRetry == null) {
                break missingId;
            }

            id = ViewIds.iv_error;
            AppCompatImageView ivError = (AppCompatImageView) CommonUtils.findChildView(view, id);
            if (ivError == null) {
                break missingId;
            }

            // No lookup is needed for layoutNoNetwork because the root itself fills it. That is
            // why id is left at iv_error until the message lookup reassigns it.
            LinearLayout layoutNoNetwork = (LinearLayout) view;

            id = ViewIds.tv_error_msg;
            TextView tvErrorMsg = (TextView) CommonUtils.findChildView(view, id);
            if (tvErrorMsg == null) {
                break missingId;
            }

            // The root is cast again here for rootView and is the same instance as
            // layoutNoNetwork.
            return new ViewNetworkErrorDarkBinding((LinearLayout) view, btnCustomService, btnRetry, ivError, layoutNoNetwork, tvErrorMsg);
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static ViewNetworkErrorDarkBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ViewNetworkErrorDarkBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Passing the parent while keeping attach false lets the inflater build layout params from
        // that parent without returning it. The addView call then attaches the view.
        View root = inflater.inflate(LayoutResourceIds.view_network_error_dark, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
