/*
 * Binds the network-error layout: a LinearLayout root with a customer-service TextView, a retry
 * TextView, an AppCompatImageView and a message TextView. bind searches the four children in a
 * fixed order and stops at the first null result. It then throws a NullPointerException naming
 * that ID. ViewBaseStatusBinding uses this bind for its included error view.
 * ViewNetworkErrorDarkBinding uses the same IDs and order against a different layout resource.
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

public final class ViewNetworkErrorBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final TextView btnCustomService;

    public final TextView btnRetry;

    public final AppCompatImageView ivError;

    public final LinearLayout layoutNoNetwork;

    public final TextView tvErrorMsg;

    private ViewNetworkErrorBinding(LinearLayout rootView, TextView btnCustomService,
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

    public static ViewNetworkErrorBinding bind(View view) {
        int id;
        missingId: {
            // The order is customer service, retry, image, message. A root missing both retry and
            // message reports only btn_retry, because the first break skips the rest.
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

            // The root is taken as layoutNoNetwork between lookups and does not change id. If the
            // root is not a LinearLayout, this cast throws ClassCastException before tv_error_msg
            // is searched.
            LinearLayout layoutNoNetwork = (LinearLayout) view;

            id = ViewIds.tv_error_msg;
            TextView tvErrorMsg = (TextView) CommonUtils.findChildView(view, id);
            if (tvErrorMsg == null) {
                break missingId;
            }

            // rootView and layoutNoNetwork receive the same object, so getRoot and layoutNoNetwork
            // are interchangeable.
            return new ViewNetworkErrorBinding((LinearLayout) view, btnCustomService, btnRetry, ivError, layoutNoNetwork, tvErrorMsg);
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static ViewNetworkErrorBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ViewNetworkErrorBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // This resource ID is the only thing that separates the inflate path from the dark
        // variant. The parent supplies layout params without being returned.
        View root = inflater.inflate(LayoutResourceIds.view_network_error, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
