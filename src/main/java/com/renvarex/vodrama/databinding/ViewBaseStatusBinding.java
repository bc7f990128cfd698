/*
 * Builds a status-overlay binding whose FrameLayout root contains three included sub-layouts:
 * empty data, loading and network error. bind finds the root of each include by ID and hands it to
 * that sub-layout's own bind. The result is a tree of bindings that callers reach through the
 * three fields. A missing include ID is reported from here, while a missing child inside an
 * include is reported by the nested bind.
 */
package com.renvarex.vodrama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import app.res.ViewIds;
import app.res.LayoutResourceIds;

import app.common.CommonUtils;

public final class ViewBaseStatusBinding implements ViewBinding {
    private final FrameLayout rootView;

    /**
     * Nested binding for the included empty-data view; its getRoot is the child found under
     * view_empty_data.
     */
    public final ViewEmptyDataBinding viewEmptyData;

    public final ViewLoadingBinding viewLoading;

    public final ViewNetworkErrorBinding viewNetworkError;

    private ViewBaseStatusBinding(FrameLayout rootView, ViewEmptyDataBinding viewEmptyData,
            ViewLoadingBinding viewLoading, ViewNetworkErrorBinding viewNetworkError) {
        this.rootView = rootView;
        this.viewEmptyData = viewEmptyData;
        this.viewLoading = viewLoading;
        this.viewNetworkError = viewNetworkError;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static ViewBaseStatusBinding bind(View rootView) {
        int id;
        missingId: {
            id = ViewIds.view_empty_data;
            View viewEmptyData = CommonUtils.findChildView(rootView, id);
            if (viewEmptyData == null) {
                break missingId;
            }
            // Each include is bound right after its lookup. A broken empty-data include therefore
            // throws before the loading and error includes are searched.
            ViewEmptyDataBinding binding_viewEmptyData = ViewEmptyDataBinding.bind(viewEmptyData);

            id = ViewIds.view_loading;
            View viewLoading = CommonUtils.findChildView(rootView, id);
            if (viewLoading == null) {
                break missingId;
            }
            ViewLoadingBinding binding_viewLoading = ViewLoadingBinding.bind(viewLoading);

            id = ViewIds.view_network_error;
            View viewNetworkError = CommonUtils.findChildView(rootView, id);
            if (viewNetworkError == null) {
                break missingId;
            }
            ViewNetworkErrorBinding binding_viewNetworkError = ViewNetworkErrorBinding.bind(viewNetworkError);

            // The root is cast last, so a root that is not a FrameLayout passes every child check
            // and then fails with ClassCastException.
            return new ViewBaseStatusBinding((FrameLayout) rootView, binding_viewEmptyData,
                    binding_viewLoading, binding_viewNetworkError);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static ViewBaseStatusBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ViewBaseStatusBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Attaching is left to addView, so bind always receives the inflated FrameLayout and not
        // the parent.
        View root = inflater.inflate(LayoutResourceIds.view_base_status, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
