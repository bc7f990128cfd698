/*
 * Binds a list footer layout: a LinearLayout root with a FrameLayout animation container, an
 * image, a Lottie loading animation and a status TextView. Unlike most layouts here, the root has
 * no separate field and is reached only through getRoot. bind requires all four children in order
 * and builds the binding only when every lookup succeeds. inflate feeds the freshly inflated root
 * into the same bind.
 */
package com.renvarex.vodrama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;

import app.res.ViewIds;
import app.res.LayoutResourceIds;

import app.common.CommonUtils;

public final class ViewNewRecNoMoreFooterBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final FrameLayout flFooterAnim;

    public final AppCompatImageView ivFooterImg;

    public final LottieAnimationView lottieFooterLoading;

    public final TextView tvFooterStatus;

    private ViewNewRecNoMoreFooterBinding(LinearLayout rootView, FrameLayout flFooterAnim,
            AppCompatImageView ivFooterImg, LottieAnimationView lottieFooterLoading,
            TextView tvFooterStatus) {
        this.rootView = rootView;
        this.flFooterAnim = flFooterAnim;
        this.ivFooterImg = ivFooterImg;
        this.lottieFooterLoading = lottieFooterLoading;
        this.tvFooterStatus = tvFooterStatus;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ViewNewRecNoMoreFooterBinding bind(View view) {
        int id;
        // Four lookups run in a row, and each reassigns id before searching. For example, a layout
        // lacking only lottie_footer_loading stops at the third check, and the message ends with
        // that ID's resource name.
        missingId: {
            id = ViewIds.fl_footer_anim;
            // The animation container is found as a child by its own ID and is not the root,
            // unlike the overlay frame in ViewLoadingBinding.
            FrameLayout flFooterAnim = (FrameLayout) CommonUtils.findChildView(view, id);
            if (flFooterAnim == null) {
                break missingId;
            }

            id = ViewIds.iv_footer_img;
            AppCompatImageView ivFooterImg = (AppCompatImageView) CommonUtils.findChildView(view, id);
            if (ivFooterImg == null) {
                break missingId;
            }

            id = ViewIds.lottie_footer_loading;
            LottieAnimationView lottieFooterLoading = (LottieAnimationView) CommonUtils.findChildView(view, id);
            if (lottieFooterLoading == null) {
                break missingId;
            }

            id = ViewIds.tv_footer_status;
            TextView tvFooterStatus = (TextView) CommonUtils.findChildView(view, id);
            if (tvFooterStatus == null) {
                break missingId;
            }

            // The root is cast to LinearLayout only after all four children are found. A root of
            // the wrong type fails here with ClassCastException.
            return new ViewNewRecNoMoreFooterBinding((LinearLayout) view, flFooterAnim, ivFooterImg, lottieFooterLoading, tvFooterStatus);
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static ViewNewRecNoMoreFooterBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ViewNewRecNoMoreFooterBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflating with attach false keeps the returned view as the footer's own root. Calling
        // addView separately attaches it only when requested.
        View root = inflater.inflate(LayoutResourceIds.view_new_rec_no_more_footer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
