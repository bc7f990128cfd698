/*
 * Binds the layout_header title bar: a FrameLayout root holding a back ImageView, a title TextView
 * and a divider View. bind resolves the three ids in order and throws a NullPointerException
 * naming the first one not found. inflate inflates the layout and routes its root through bind.
 */
package com.renvarex.vodrama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import app.res.ViewIds;
import app.res.LayoutResourceIds;

import app.common.CommonUtils;

/**
 * Binding for the shared title bar (layout_header): back button, title and bottom divider.
 */
public final class LayoutHeaderBinding implements ViewBinding {
    private final FrameLayout rootView;

    public final ImageView ivBack;

    public final TextView tvTitle;

    public final View vDivider;

    private LayoutHeaderBinding(FrameLayout rootView, ImageView ivBack, TextView tvTitle,
            View vDivider) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.tvTitle = tvTitle;
        this.vDivider = vDivider;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static LayoutHeaderBinding bind(View rootView) {
        // id is set before the labeled block because the first lookup reads it. Each later id is
        // assigned just before its own lookup, so at any break id names the view that was missing.
        int id = ViewIds.iv_back;
        missingId: {
            ImageView ivBack = (ImageView) CommonUtils.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }

            id = ViewIds.tv_title;
            TextView tvTitle = (TextView) CommonUtils.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = ViewIds.v_divider;
            // Kept as a plain View with no cast, so any view type under v_divider is accepted.
            View vDivider = CommonUtils.findChildViewById(rootView, id);
            if (vDivider == null) {
                break missingId;
            }

            // The root is cast to FrameLayout only here, after all three children were found.
            return new LayoutHeaderBinding((FrameLayout) rootView, ivBack, tvTitle, vDivider);
        }
        // Turns the numeric id left in id into its resource name for the exception message.
        final String missingIdSuffix = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingIdSuffix));
    }

    public static LayoutHeaderBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Same pattern as the other bindings: inflate without attaching, then add the root to
        // parent only when attachToParent is true.
        View root = inflater.inflate(LayoutResourceIds.layout_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
