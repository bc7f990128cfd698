/*
 * Binds the loading overlay layout: a FrameLayout root holding a Lottie animation and a
 * ProgressBar. bind requires both children, in that order, and exposes the root twice: as rootView
 * through getRoot and as flLoadingOverlay. ViewBaseStatusBinding calls this bind on its included
 * loading view, so a missing child here also surfaces from that outer bind.
 */
package com.renvarex.vodrama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;

import app.res.ViewIds;
import app.res.LayoutResourceIds;

import app.common.CommonUtils;

public final class ViewLoadingBinding implements ViewBinding {
    private final FrameLayout rootView;

    public final FrameLayout flLoadingOverlay;

    public final LottieAnimationView lottieLoading;

    public final ProgressBar progressFallback;

    private ViewLoadingBinding(FrameLayout rootView, FrameLayout flLoadingOverlay,
            LottieAnimationView lottieLoading, ProgressBar progressFallback) {
        this.rootView = rootView;
        this.flLoadingOverlay = flLoadingOverlay;
        this.lottieLoading = lottieLoading;
        this.progressFallback = progressFallback;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static ViewLoadingBinding bind(View view) {
        FrameLayout flLoadingOverlay = (FrameLayout) view;

        // id is set to the Lottie ID before the block. A missing lottie_loading leaves it
        // unchanged, so the message names it, while a missing progress_fallback reassigns id
        // first.
        int id = ViewIds.lottie_loading;
        missingId: {
            LottieAnimationView lottieLoading = (LottieAnimationView) CommonUtils.findChildView(view, id);
            if (lottieLoading == null) {
                break missingId;
            }

            id = ViewIds.progress_fallback;
            ProgressBar progressFallback = (ProgressBar) CommonUtils.findChildView(view, id);
            if (progressFallback == null) {
                break missingId;
            }

            // rootView and flLoadingOverlay receive the same FrameLayout instance.
            return new ViewLoadingBinding((FrameLayout) view, flLoadingOverlay, lottieLoading, progressFallback);
        }

        final String missingIdSuffix = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingIdSuffix));
    }

    public static ViewLoadingBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ViewLoadingBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // If attachToParent is true, parent must be non-null, because addView is called on it
        // directly.
        View root = inflater.inflate(LayoutResourceIds.view_loading, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
