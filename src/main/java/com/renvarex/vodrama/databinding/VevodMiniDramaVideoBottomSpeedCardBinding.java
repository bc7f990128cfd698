/*
 * Wraps the speed-indicator card layout in typed fields: a FrameLayout root holding a Lottie arrow
 * animation and a description TextView. Callers either pass an existing root to bind, or call
 * inflate, which creates the root from the layout resource and then binds it. Both paths end in
 * bind, which throws a NullPointerException naming the first child ID whose lookup returns null.
 */
package com.renvarex.vodrama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;

import app.res.ViewIds;
import app.res.LayoutResourceIds;

import app.common.CommonUtils;

public final class VevodMiniDramaVideoBottomSpeedCardBinding implements ViewBinding {
    private final FrameLayout rootView;

    /**
     * Holds the same object as rootView, because bind takes it from the root itself and not from a
     * child lookup.
     */
    public final FrameLayout bottomBarCardSpeedIndicator;

    public final LottieAnimationView speedArrow;

    public final TextView speedDesc;

    private VevodMiniDramaVideoBottomSpeedCardBinding(FrameLayout rootView,
            FrameLayout bottomBarCardSpeedIndicator, LottieAnimationView speedArrow,
            TextView speedDesc) {
        this.rootView = rootView;
        this.bottomBarCardSpeedIndicator = bottomBarCardSpeedIndicator;
        this.speedArrow = speedArrow;
        this.speedDesc = speedDesc;
    }

    public static VevodMiniDramaVideoBottomSpeedCardBinding bind(View view) {
        FrameLayout bottomBarCardSpeedIndicator = (FrameLayout) view;

        int id = ViewIds.speedArrow;
        // Each break leaves the block with id still set to the lookup that failed, so the
        // exception below names that view. For example, if the arrow is found but speedDesc is
        // not, id is ViewIds.speedDesc when the message is built.
        missingId: {
            LottieAnimationView speedArrow = (LottieAnimationView) CommonUtils.findChildView(view, id);
            if (speedArrow == null) {
                break missingId;
            }

            id = ViewIds.speedDesc;
            TextView speedDesc = (TextView) CommonUtils.findChildView(view, id);
            if (speedDesc == null) {
                break missingId;
            }

            return new VevodMiniDramaVideoBottomSpeedCardBinding((FrameLayout) view, bottomBarCardSpeedIndicator, speedArrow, speedDesc);
        }

        final String missingIdSuffix = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingIdSuffix));
    }

    public static VevodMiniDramaVideoBottomSpeedCardBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static VevodMiniDramaVideoBottomSpeedCardBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Inflates with attach set to false even when attaching is requested, so the returned view
        // is the layout's own root and not the parent. The parent still supplies layout params,
        // and addView attaches the root afterwards.
        View root = inflater.inflate(LayoutResourceIds.vevod_mini_drama_video_bottom_speed_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }
}
