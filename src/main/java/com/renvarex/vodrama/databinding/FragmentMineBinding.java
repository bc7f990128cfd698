/*
 * Binds fragment_mine to a CoordinatorLayout root with 22 required children: an AppBarLayout,
 * three LinearLayouts, a FrameLayout, two ShapeableImageViews, twelve TextViews, a plain View, a
 * SlidingTabLayout2 and a ViewPager2. inflate builds the tree and adds it to parent only on
 * request, then bind finds each child by id below the root in the order the fields are declared.
 * The first id not found ends binding with a NullPointerException naming its resource, and a found
 * view of the wrong class fails its cast instead. Each field is final and set once by the private
 * constructor.
 */
package com.renvarex.vodrama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager2.widget.ViewPager2;
import com.flyco.tablayout.SlidingTabLayout2;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.imageview.ShapeableImageView;

import androidx.viewbinding.ViewBinding;

import app.res.LayoutResourceIds;
import app.res.ViewIds;

import app.common.CommonUtils;

/** View Binding for fragment_mine.xml. */
public final class FragmentMineBinding implements ViewBinding {
    /**
     * The root is cast only after all 22 children are found, so a root of the wrong type shows up
     * after the id checks pass.
     */
    private final CoordinatorLayout rootView;

    public final AppBarLayout appbarMine;

    public final LinearLayout llInfoMine;

    public final ShapeableImageView ivMineAvatar;

    public final TextView tvMineLogin;

    public final TextView tvMineId;

    public final FrameLayout flVip;

    public final TextView tvMineVipState;

    public final TextView tvMineVipDate;

    public final TextView tvMineVipBtn;

    /**
     * Declared as LinearLayout, so bind needs the view with ViewIds.fl_mine_board to be a
     * LinearLayout.
     */
    public final LinearLayout flMineBoard;

    public final TextView tvMineMember;

    public final TextView tvMineWelfare;

    public final TextView tvMineMessage;

    /**
     * A plain View field, so bind accepts any view class for this id.
     */
    public final View vMineMessageDot;

    public final TextView tvMineCreator;

    public final TextView tvMineSetting;

    public final LinearLayout llInfoCollapsed;

    public final ShapeableImageView ivMineAvatarCollapsed;

    /**
     * A separate view from tvMineLogin; both must exist, and each is found by its own id.
     */
    public final TextView tvMineLoginCollapsed;

    public final SlidingTabLayout2 stlMineFollow;

    public final TextView tvEdit;

    public final ViewPager2 vpMineFollow;

    /**
     * Private: instances come only from bind, which passes every child non-null.
     */
    private FragmentMineBinding(CoordinatorLayout rootView, AppBarLayout appbarMine, LinearLayout llInfoMine, ShapeableImageView ivMineAvatar, TextView tvMineLogin, TextView tvMineId, FrameLayout flVip, TextView tvMineVipState, TextView tvMineVipDate, TextView tvMineVipBtn, LinearLayout flMineBoard, TextView tvMineMember, TextView tvMineWelfare, TextView tvMineMessage, View vMineMessageDot, TextView tvMineCreator, TextView tvMineSetting, LinearLayout llInfoCollapsed, ShapeableImageView ivMineAvatarCollapsed, TextView tvMineLoginCollapsed, SlidingTabLayout2 stlMineFollow, TextView tvEdit, ViewPager2 vpMineFollow) {
        this.rootView = rootView;
        this.appbarMine = appbarMine;
        this.llInfoMine = llInfoMine;
        this.ivMineAvatar = ivMineAvatar;
        this.tvMineLogin = tvMineLogin;
        this.tvMineId = tvMineId;
        this.flVip = flVip;
        this.tvMineVipState = tvMineVipState;
        this.tvMineVipDate = tvMineVipDate;
        this.tvMineVipBtn = tvMineVipBtn;
        this.flMineBoard = flMineBoard;
        this.tvMineMember = tvMineMember;
        this.tvMineWelfare = tvMineWelfare;
        this.tvMineMessage = tvMineMessage;
        this.vMineMessageDot = vMineMessageDot;
        this.tvMineCreator = tvMineCreator;
        this.tvMineSetting = tvMineSetting;
        this.llInfoCollapsed = llInfoCollapsed;
        this.ivMineAvatarCollapsed = ivMineAvatarCollapsed;
        this.tvMineLoginCollapsed = tvMineLoginCollapsed;
        this.stlMineFollow = stlMineFollow;
        this.tvEdit = tvEdit;
        this.vpMineFollow = vpMineFollow;
    }

    @Override
    public CoordinatorLayout getRoot() {
        // Returns the CoordinatorLayout, giving callers the narrower root type.
        return rootView;
    }

    public static FragmentMineBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // parent only supplies layout params; with attachToParent false, parent may be null.
        View root = inflater.inflate(LayoutResourceIds.fragment_mine, parent, false);
        if (attachToParent) {
            // Added after inflation so that bind receives the fragment_mine root and not parent.
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentMineBinding bind(View rootView) {
        // id holds the last id looked up, so the exception names the first missing view.
        int id;
        // Twenty-two lookups run in declaration order; the first null breaks out and skips the
        // rest.
        missingId: {
            id = ViewIds.appbar_mine;
            // The Kotlin helper's result reaches Java as View, so each cast like this one is the
            // only class check and throws ClassCastException on a mismatch.
            AppBarLayout appbarMine = (AppBarLayout) CommonUtils.findChildViewById(rootView, id);
            if (appbarMine == null) {
                break missingId;
            }

            id = ViewIds.ll_info_mine;
            LinearLayout llInfoMine = (LinearLayout) CommonUtils.findChildViewById(rootView, id);
            if (llInfoMine == null) {
                break missingId;
            }

            id = ViewIds.iv_mine_avatar;
            ShapeableImageView ivMineAvatar = (ShapeableImageView) CommonUtils.findChildViewById(rootView, id);
            if (ivMineAvatar == null) {
                break missingId;
            }

            id = ViewIds.tv_mine_login;
            TextView tvMineLogin = (TextView) CommonUtils.findChildViewById(rootView, id);
            if (tvMineLogin == null) {
                break missingId;
            }

            id = ViewIds.tv_mine_id;
            TextView tvMineId = (TextView) CommonUtils.findChildViewById(rootView, id);
            if (tvMineId == null) {
                break missingId;
            }

            id = ViewIds.fl_vip;
            FrameLayout flVip = (FrameLayout) CommonUtils.findChildViewById(rootView, id);
            if (flVip == null) {
                break missingId;
            }

            id = ViewIds.tv_mine_vip_state;
            TextView tvMineVipState = (TextView) CommonUtils.findChildViewById(rootView, id);
            if (tvMineVipState == null) {
                break missingId;
            }

            id = ViewIds.tv_mine_vip_date;
            TextView tvMineVipDate = (TextView) CommonUtils.findChildViewById(rootView, id);
            if (tvMineVipDate == null) {
                break missingId;
            }

            id = ViewIds.tv_mine_vip_btn;
            TextView tvMineVipBtn = (TextView) CommonUtils.findChildViewById(rootView, id);
            if (tvMineVipBtn == null) {
                break missingId;
            }

            id = ViewIds.fl_mine_board;
            LinearLayout flMineBoard = (LinearLayout) CommonUtils.findChildViewById(rootView, id);
            if (flMineBoard == null) {
                break missingId;
            }

            id = ViewIds.tv_mine_member;
            TextView tvMineMember = (TextView) CommonUtils.findChildViewById(rootView, id);
            if (tvMineMember == null) {
                break missingId;
            }

            id = ViewIds.tv_mine_welfare;
            TextView tvMineWelfare = (TextView) CommonUtils.findChildViewById(rootView, id);
            if (tvMineWelfare == null) {
                break missingId;
            }

            id = ViewIds.tv_mine_message;
            TextView tvMineMessage = (TextView) CommonUtils.findChildViewById(rootView, id);
            if (tvMineMessage == null) {
                break missingId;
            }

            // No cast needed, because the field is a plain View.
            id = ViewIds.v_mine_message_dot;
            View vMineMessageDot = CommonUtils.findChildViewById(rootView, id);
            if (vMineMessageDot == null) {
                break missingId;
            }

            id = ViewIds.tv_mine_creator;
            TextView tvMineCreator = (TextView) CommonUtils.findChildViewById(rootView, id);
            if (tvMineCreator == null) {
                break missingId;
            }

            id = ViewIds.tv_mine_setting;
            TextView tvMineSetting = (TextView) CommonUtils.findChildViewById(rootView, id);
            if (tvMineSetting == null) {
                break missingId;
            }

            // llInfoCollapsed and the views after it are found wherever they sit below the root,
            // since each direct child's whole subtree is searched; an id on the root itself would
            // not match.
            id = ViewIds.ll_info_collapsed;
            LinearLayout llInfoCollapsed = (LinearLayout) CommonUtils.findChildViewById(rootView, id);
            if (llInfoCollapsed == null) {
                break missingId;
            }

            id = ViewIds.iv_mine_avatar_collapsed;
            ShapeableImageView ivMineAvatarCollapsed = (ShapeableImageView) CommonUtils.findChildViewById(rootView, id);
            if (ivMineAvatarCollapsed == null) {
                break missingId;
            }

            id = ViewIds.tv_mine_login_collapsed;
            TextView tvMineLoginCollapsed = (TextView) CommonUtils.findChildViewById(rootView, id);
            if (tvMineLoginCollapsed == null) {
                break missingId;
            }

            id = ViewIds.stl_mine_follow;
            SlidingTabLayout2 stlMineFollow = (SlidingTabLayout2) CommonUtils.findChildViewById(rootView, id);
            if (stlMineFollow == null) {
                break missingId;
            }

            id = ViewIds.tv_edit;
            TextView tvEdit = (TextView) CommonUtils.findChildViewById(rootView, id);
            if (tvEdit == null) {
                break missingId;
            }

            // Last lookup; if it fails, id still holds ViewIds.vp_mine_follow and the message
            // names that resource.
            id = ViewIds.vp_mine_follow;
            ViewPager2 vpMineFollow = (ViewPager2) CommonUtils.findChildViewById(rootView, id);
            if (vpMineFollow == null) {
                break missingId;
            }

            // The root cast happens here, after all lookups; a root that is not a
            // CoordinatorLayout throws ClassCastException even when every child exists.
            return new FragmentMineBinding((CoordinatorLayout) rootView, appbarMine, llInfoMine, ivMineAvatar, tvMineLogin, tvMineId, flVip, tvMineVipState, tvMineVipDate, tvMineVipBtn, flMineBoard, tvMineMember, tvMineWelfare, tvMineMessage, vMineMessageDot, tvMineCreator, tvMineSetting, llInfoCollapsed, ivMineAvatarCollapsed, tvMineLoginCollapsed, stlMineFollow, tvEdit, vpMineFollow);
        }
        // Reached only through a break; getResourceName throws Resources.NotFoundException if the
        // resources do not contain id.
        String missingId = rootView.getResources().getResourceName(id);
        // Example: with both tv_mine_id and tv_edit absent, bind stops at tv_mine_id, the fifth
        // lookup, and only that one is named.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
