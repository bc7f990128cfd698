/*
 * Binds the no-network layout, a LinearLayout root with a TextView that acts as a button for
 * opening network settings and a message TextView. bind checks the button, takes the root as
 * layoutNoNetwork, then checks the message. inflate creates the layout from its resource and
 * passes it to bind.
 */
package com.renvarex.vodrama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import app.res.ViewIds;
import app.res.LayoutResourceIds;

import app.common.CommonUtils;

public final class ViewNoNetworkBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final TextView btnOpenNetworkSettings;

    public final LinearLayout layoutNoNetwork;

    public final TextView tvNoNetworkMsg;

    private ViewNoNetworkBinding(LinearLayout rootView, TextView btnOpenNetworkSettings,
            LinearLayout layoutNoNetwork, TextView tvNoNetworkMsg) {
        this.rootView = rootView;
        this.btnOpenNetworkSettings = btnOpenNetworkSettings;
        this.layoutNoNetwork = layoutNoNetwork;
        this.tvNoNetworkMsg = tvNoNetworkMsg;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ViewNoNetworkBinding bind(View view) {
        int id;
        missingId: {
            id = ViewIds.btn_open_network_settings;
            TextView btnOpenNetworkSettings = (TextView) CommonUtils.findChildView(view, id);
            if (btnOpenNetworkSettings == null) {
                break missingId;
            }

            // The root is reused as layoutNoNetwork without a lookup. A root that is not a
            // LinearLayout throws ClassCastException here, after the button is found.
            LinearLayout layoutNoNetwork = (LinearLayout) view;

            id = ViewIds.tv_no_network_msg;
            TextView tvNoNetworkMsg = (TextView) CommonUtils.findChildView(view, id);
            if (tvNoNetworkMsg == null) {
                break missingId;
            }

            return new ViewNoNetworkBinding((LinearLayout) view, btnOpenNetworkSettings, layoutNoNetwork, tvNoNetworkMsg);
        }
        // getResourceName turns the failed ID into its full resource name for the message. If the
        // ID is not a known resource, that call throws Resources.NotFoundException instead.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static ViewNoNetworkBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must not be null, since addView is called on it after
     * inflation.
     */
    public static ViewNoNetworkBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(LayoutResourceIds.view_no_network, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
