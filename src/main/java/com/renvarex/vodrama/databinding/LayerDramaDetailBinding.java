/*
 * Binds the layer_drama_detail layout: a FrameLayout root plus 28 required child views, named as
 * top-bar, layer1, layer2 and full-screen views. inflate inflates the layout against an optional
 * parent and delegates to bind. bind resolves the ids in the same order as the fields and
 * constructs the binding only once all 28 are found. The first id that comes back null ends the
 * lookup and becomes the subject of a NullPointerException, so the ids after it are never checked
 * in that call.
 */
package com.renvarex.vodrama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

import app.res.LayoutResourceIds;
import app.res.ViewIds;

import app.common.CommonUtils;

/** View Binding for layer_drama_detail.xml. */
public final class LayerDramaDetailBinding implements ViewBinding {
    /**
     * bind casts the passed view to FrameLayout, so binding a root of another type fails with
     * ClassCastException, but only after all 28 child lookups have succeeded.
     */
    private final FrameLayout rootView;

    /**
     * Each public view field is assigned once in the constructor and is final. Because bind
     * rejects nulls before construction, callers can use any of them without a null check.
     */
    public final ImageView ivShadow;

    public final FrameLayout flTopBar;

    public final ImageView ivDramaBack;

    public final TextView tvDramaTitle;

    public final TextView tvLayer1TitleCompliance;

    public final FrameLayout flDramaSpeed;

    public final TextView tvDramaSpeed;

    public final TextView tvLike;

    public final TextView tvCollect;

    public final LinearLayout llSeriesInfoArea;

    public final LinearLayout llLayer2Bottom;

    public final ImageView ivLayer2Img;

    public final TextView tvLayer2Title;

    public final TextView tvLayer2Des;

    public final TextView tvLayer2Expanded;

    public final RecyclerView rvLayer2Tags;

    public final ImageView unlockBg;

    public final LinearLayout llLayer2LockFrame;

    public final TextView tvLayer2CoinValue;

    public final TextView tvLayer2UnlockBtn;

    public final LinearLayout llFullScreen;

    public final ImageView ivFullScreenPlayerState;

    public final TextView tvFullScreenSpeed;

    public final TextView tvFullScreenEpisode;

    public final LinearLayout llFullScreenInfo;

    public final ImageView ivFullScreenBack;

    public final TextView tvFullScreenTitle;

    public final TextView tvFullScreen;

    /**
     * The 29 parameters are positional, and many share a type: 14 TextViews, 6 ImageViews, 5
     * LinearLayouts and 2 FrameLayouts besides the root. Swapping two of the same type compiles
     * silently but binds the wrong views, so argument order must match the call in bind.
     */
    private LayerDramaDetailBinding(FrameLayout rootView, ImageView ivShadow, FrameLayout flTopBar, ImageView ivDramaBack, TextView tvDramaTitle, TextView tvLayer1TitleCompliance, FrameLayout flDramaSpeed, TextView tvDramaSpeed, TextView tvLike, TextView tvCollect, LinearLayout llSeriesInfoArea, LinearLayout llLayer2Bottom, ImageView ivLayer2Img, TextView tvLayer2Title, TextView tvLayer2Des, TextView tvLayer2Expanded, RecyclerView rvLayer2Tags, ImageView unlockBg, LinearLayout llLayer2LockFrame, TextView tvLayer2CoinValue, TextView tvLayer2UnlockBtn, LinearLayout llFullScreen, ImageView ivFullScreenPlayerState, TextView tvFullScreenSpeed, TextView tvFullScreenEpisode, LinearLayout llFullScreenInfo, ImageView ivFullScreenBack, TextView tvFullScreenTitle, TextView tvFullScreen) {
        this.rootView = rootView;
        this.ivShadow = ivShadow;
        this.flTopBar = flTopBar;
        this.ivDramaBack = ivDramaBack;
        this.tvDramaTitle = tvDramaTitle;
        this.tvLayer1TitleCompliance = tvLayer1TitleCompliance;
        this.flDramaSpeed = flDramaSpeed;
        this.tvDramaSpeed = tvDramaSpeed;
        this.tvLike = tvLike;
        this.tvCollect = tvCollect;
        this.llSeriesInfoArea = llSeriesInfoArea;
        this.llLayer2Bottom = llLayer2Bottom;
        this.ivLayer2Img = ivLayer2Img;
        this.tvLayer2Title = tvLayer2Title;
        this.tvLayer2Des = tvLayer2Des;
        this.tvLayer2Expanded = tvLayer2Expanded;
        this.rvLayer2Tags = rvLayer2Tags;
        this.unlockBg = unlockBg;
        this.llLayer2LockFrame = llLayer2LockFrame;
        this.tvLayer2CoinValue = tvLayer2CoinValue;
        this.tvLayer2UnlockBtn = tvLayer2UnlockBtn;
        this.llFullScreen = llFullScreen;
        this.ivFullScreenPlayerState = ivFullScreenPlayerState;
        this.tvFullScreenSpeed = tvFullScreenSpeed;
        this.tvFullScreenEpisode = tvFullScreenEpisode;
        this.llFullScreenInfo = llFullScreenInfo;
        this.ivFullScreenBack = ivFullScreenBack;
        this.tvFullScreenTitle = tvFullScreenTitle;
        this.tvFullScreen = tvFullScreen;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static LayerDramaDetailBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with parent but attachToRoot false gives the root layout params from the
        // parent without adding it. Attaching, if requested, is done once by the addView below.
        View root = inflater.inflate(LayoutResourceIds.layer_drama_detail, parent, false);
        // When attachToParent is true, addView is called directly on parent, so parent must be
        // non-null in that case.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind performs every child lookup, so the same missing-view exception can come out of
        // inflate.
        return bind(root);
    }

    public static LayerDramaDetailBinding bind(View rootView) {
        // id holds the last id looked up, so the exception names the first missing view.
        int id;
        // Breaking out of this block jumps past the return to the throw below, with id still set
        // to the view that was not found.
        missingId: {
            id = ViewIds.iv_shadow;
            ImageView ivShadow = (ImageView) CommonUtils.findChildViewById(rootView, id);
            if (ivShadow == null) {
                break missingId;
            }

            id = ViewIds.fl_top_bar;
            // Cast to FrameLayout, so the layout must declare a FrameLayout or a subclass under
            // fl_top_bar. Any other type throws ClassCastException here instead of reaching the
            // missing-view message.
            FrameLayout flTopBar = (FrameLayout) CommonUtils.findChildViewById(rootView, id);
            if (flTopBar == null) {
                break missingId;
            }

            id = ViewIds.iv_drama_back;
            // iv_drama_back is also looked up by FragmentMineDramaEditBinding. Each lookup
            // searches only the rootView passed in, so the same id in two layouts does not
            // collide.
            ImageView ivDramaBack = (ImageView) CommonUtils.findChildViewById(rootView, id);
            if (ivDramaBack == null) {
                break missingId;
            }

            id = ViewIds.tv_drama_title;
            TextView tvDramaTitle = (TextView) CommonUtils.findChildViewById(rootView, id);
            if (tvDramaTitle == null) {
                break missingId;
            }

            id = ViewIds.tv_layer1_title_compliance;
            // Field names follow the ids camel-cased, so tv_layer1_title_compliance becomes
            // tvLayer1TitleCompliance. Renaming the id in the layout means renaming the ViewIds
            // reference here too.
            TextView tvLayer1TitleCompliance = (TextView) CommonUtils.findChildViewById(rootView, id);
            if (tvLayer1TitleCompliance == null) {
                break missingId;
            }

            id = ViewIds.fl_drama_speed;
            FrameLayout flDramaSpeed = (FrameLayout) CommonUtils.findChildViewById(rootView, id);
            if (flDramaSpeed == null) {
                break missingId;
            }

            id = ViewIds.tv_drama_speed;
            TextView tvDramaSpeed = (TextView) CommonUtils.findChildViewById(rootView, id);
            if (tvDramaSpeed == null) {
                break missingId;
            }

            id = ViewIds.tv_like;
            TextView tvLike = (TextView) CommonUtils.findChildViewById(rootView, id);
            if (tvLike == null) {
                break missingId;
            }

            id = ViewIds.tv_collect;
            TextView tvCollect = (TextView) CommonUtils.findChildViewById(rootView, id);
            if (tvCollect == null) {
                break missingId;
            }

            id = ViewIds.ll_series_info_area;
            LinearLayout llSeriesInfoArea = (LinearLayout) CommonUtils.findChildViewById(rootView, id);
            if (llSeriesInfoArea == null) {
                break missingId;
            }

            id = ViewIds.ll_layer2_bottom;
            // From ll_layer2_bottom through tv_layer2_unlock_btn, ten layer2 views are looked up
            // in a row. A missing one among them still stops the whole bind.
            LinearLayout llLayer2Bottom = (LinearLayout) CommonUtils.findChildViewById(rootView, id);
            if (llLayer2Bottom == null) {
                break missingId;
            }

            id = ViewIds.iv_layer2_img;
            ImageView ivLayer2Img = (ImageView) CommonUtils.findChildViewById(rootView, id);
            if (ivLayer2Img == null) {
                break missingId;
            }

            id = ViewIds.tv_layer2_title;
            TextView tvLayer2Title = (TextView) CommonUtils.findChildViewById(rootView, id);
            if (tvLayer2Title == null) {
                break missingId;
            }

            id = ViewIds.tv_layer2_des;
            TextView tvLayer2Des = (TextView) CommonUtils.findChildViewById(rootView, id);
            if (tvLayer2Des == null) {
                break missingId;
            }

            id = ViewIds.tv_layer2_expanded;
            TextView tvLayer2Expanded = (TextView) CommonUtils.findChildViewById(rootView, id);
            if (tvLayer2Expanded == null) {
                break missingId;
            }

            id = ViewIds.rv_layer2_tags;
            // Cast to the androidx RecyclerView class, so the layout must use that class or a
            // subclass for rv_layer2_tags.
            RecyclerView rvLayer2Tags = (RecyclerView) CommonUtils.findChildViewById(rootView, id);
            if (rvLayer2Tags == null) {
                break missingId;
            }

            id = ViewIds.unlock_bg;
            // unlock_bg has no type prefix, yet it is cast to ImageView like the iv_ ids, so its
            // declared type in the layout must be an ImageView or a subclass.
            ImageView unlockBg = (ImageView) CommonUtils.findChildViewById(rootView, id);
            if (unlockBg == null) {
                break missingId;
            }

            id = ViewIds.ll_layer2_lock_frame;
            LinearLayout llLayer2LockFrame = (LinearLayout) CommonUtils.findChildViewById(rootView, id);
            if (llLayer2LockFrame == null) {
                break missingId;
            }

            id = ViewIds.tv_layer2_coin_value;
            TextView tvLayer2CoinValue = (TextView) CommonUtils.findChildViewById(rootView, id);
            if (tvLayer2CoinValue == null) {
                break missingId;
            }

            id = ViewIds.tv_layer2_unlock_btn;
            TextView tvLayer2UnlockBtn = (TextView) CommonUtils.findChildViewById(rootView, id);
            if (tvLayer2UnlockBtn == null) {
                break missingId;
            }

            id = ViewIds.ll_full_screen;
            // The full-screen group starts here: seven lookups ending with tv_full_screen.
            LinearLayout llFullScreen = (LinearLayout) CommonUtils.findChildViewById(rootView, id);
            if (llFullScreen == null) {
                break missingId;
            }

            id = ViewIds.iv_full_screen_player_state;
            ImageView ivFullScreenPlayerState = (ImageView) CommonUtils.findChildViewById(rootView, id);
            if (ivFullScreenPlayerState == null) {
                break missingId;
            }

            id = ViewIds.tv_full_screen_speed;
            TextView tvFullScreenSpeed = (TextView) CommonUtils.findChildViewById(rootView, id);
            if (tvFullScreenSpeed == null) {
                break missingId;
            }

            id = ViewIds.tv_full_screen_episode;
            TextView tvFullScreenEpisode = (TextView) CommonUtils.findChildViewById(rootView, id);
            if (tvFullScreenEpisode == null) {
                break missingId;
            }

            id = ViewIds.ll_full_screen_info;
            LinearLayout llFullScreenInfo = (LinearLayout) CommonUtils.findChildViewById(rootView, id);
            if (llFullScreenInfo == null) {
                break missingId;
            }

            id = ViewIds.iv_full_screen_back;
            ImageView ivFullScreenBack = (ImageView) CommonUtils.findChildViewById(rootView, id);
            if (ivFullScreenBack == null) {
                break missingId;
            }

            id = ViewIds.tv_full_screen_title;
            TextView tvFullScreenTitle = (TextView) CommonUtils.findChildViewById(rootView, id);
            if (tvFullScreenTitle == null) {
                break missingId;
            }

            id = ViewIds.tv_full_screen;
            TextView tvFullScreen = (TextView) CommonUtils.findChildViewById(rootView, id);
            // A null here means the first 27 views were found and only this last one is absent.
            // The message then names tv_full_screen.
            if (tvFullScreen == null) {
                break missingId;
            }

            // Reached only when all 28 lookups returned non-null.
            return new LayerDramaDetailBinding((FrameLayout) rootView, ivShadow, flTopBar, ivDramaBack, tvDramaTitle, tvLayer1TitleCompliance, flDramaSpeed, tvDramaSpeed, tvLike, tvCollect, llSeriesInfoArea, llLayer2Bottom, ivLayer2Img, tvLayer2Title, tvLayer2Des, tvLayer2Expanded, rvLayer2Tags, unlockBg, llLayer2LockFrame, tvLayer2CoinValue, tvLayer2UnlockBtn, llFullScreen, ivFullScreenPlayerState, tvFullScreenSpeed, tvFullScreenEpisode, llFullScreenInfo, ivFullScreenBack, tvFullScreenTitle, tvFullScreen);
        }
        // getResourceName turns the numeric id into a readable package:type/entry name, so the
        // exception names the view rather than a raw integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
