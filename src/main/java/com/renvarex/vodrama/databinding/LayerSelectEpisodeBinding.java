/*
 * Binds layer_select_episode: a FrameLayout root with three required children, one each of
 * LinearLayout, TextView and ImageView. inflate creates the view tree and passes its root to bind.
 * bind looks the three ids up in order and throws on the first one not found.
 */
package com.renvarex.vodrama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import app.res.LayoutResourceIds;
import app.res.ViewIds;

import app.common.CommonUtils;

/** View Binding for layer_select_episode.xml. */
public final class LayerSelectEpisodeBinding implements ViewBinding {
    /**
     * bind casts the passed root to FrameLayout, so a root of any other type fails with
     * ClassCastException after the three child lookups.
     */
    private final FrameLayout rootView;

    /**
     * bind casts the view under fl_layer2_clearScreen to LinearLayout, so the layout must declare
     * a LinearLayout or a subclass for that id.
     */
    public final LinearLayout flLayer2ClearScreen;

    public final TextView tvLayer2AllSeries;

    public final ImageView ivLayer2ClearScreen;

    private LayerSelectEpisodeBinding(FrameLayout rootView, LinearLayout flLayer2ClearScreen, TextView tvLayer2AllSeries, ImageView ivLayer2ClearScreen) {
        this.rootView = rootView;
        this.flLayer2ClearScreen = flLayer2ClearScreen;
        this.tvLayer2AllSeries = tvLayer2AllSeries;
        this.ivLayer2ClearScreen = ivLayer2ClearScreen;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static LayerSelectEpisodeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the parent only supplies layout params. The optional addView
        // then attaches the root once, and needs a non-null parent.
        View root = inflater.inflate(LayoutResourceIds.layer_select_episode, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static LayerSelectEpisodeBinding bind(View rootView) {
        // id holds the last id looked up, so the exception names the first missing view.
        int id;
        // A break skips the return and reaches the throw. For example, if the first two views are
        // found but iv_layer2_clearScreen is not, id still holds that id and the message names it.
        missingId: {
            id = ViewIds.fl_layer2_clearScreen;
            LinearLayout flLayer2ClearScreen = (LinearLayout) CommonUtils.findChildViewById(rootView, id);
            if (flLayer2ClearScreen == null) {
                break missingId;
            }

            id = ViewIds.tv_layer2_all_series;
            TextView tvLayer2AllSeries = (TextView) CommonUtils.findChildViewById(rootView, id);
            if (tvLayer2AllSeries == null) {
                break missingId;
            }

            id = ViewIds.iv_layer2_clearScreen;
            ImageView ivLayer2ClearScreen = (ImageView) CommonUtils.findChildViewById(rootView, id);
            if (ivLayer2ClearScreen == null) {
                break missingId;
            }

            // Reached only when all three lookups returned non-null.
            return new LayerSelectEpisodeBinding((FrameLayout) rootView, flLayer2ClearScreen, tvLayer2AllSeries, ivLayer2ClearScreen);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
