/*
 * Binds fragment_message_center to a LinearLayout root with seven required children: an
 * AppCompatImageView, a LinearLayout, three TextViews, a plain View and a RecyclerView. bind looks
 * them up below the root in field order and stops at the first one missing, naming it in a
 * NullPointerException. inflate adds the root to parent only when asked, then binds.
 */
package com.renvarex.vodrama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

import app.res.LayoutResourceIds;
import app.res.ViewIds;

import app.common.CommonUtils;

/** View Binding for fragment_message_center.xml. */
public final class FragmentMessageCenterBinding implements ViewBinding {
    /**
     * bind fails with ClassCastException if the layout root is not a LinearLayout.
     */
    private final LinearLayout rootView;

    public final AppCompatImageView ivBack;

    public final LinearLayout layoutSystemEntry;

    public final TextView tvSystemEntryTitle;

    public final TextView tvSystemEntryPreview;

    public final View vSystemUnread;

    public final TextView tvNormalEmpty;

    public final RecyclerView rvNormalMessages;

    private FragmentMessageCenterBinding(LinearLayout rootView, AppCompatImageView ivBack, LinearLayout layoutSystemEntry, TextView tvSystemEntryTitle, TextView tvSystemEntryPreview, View vSystemUnread, TextView tvNormalEmpty, RecyclerView rvNormalMessages) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.layoutSystemEntry = layoutSystemEntry;
        this.tvSystemEntryTitle = tvSystemEntryTitle;
        this.tvSystemEntryPreview = tvSystemEntryPreview;
        this.vSystemUnread = vSystemUnread;
        this.tvNormalEmpty = tvNormalEmpty;
        this.rvNormalMessages = rvNormalMessages;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentMessageCenterBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false gives the root layout params from parent without
        // attaching it. attachToParent true then adds it and needs a non-null parent.
        View root = inflater.inflate(LayoutResourceIds.fragment_message_center, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentMessageCenterBinding bind(View rootView) {
        // id holds the last id looked up, so the exception names the first missing view.
        int id;
        // The lookup order decides which id is reported when several views are missing: only the
        // first in this order is named.
        missingId: {
            id = ViewIds.iv_back;
            // The Kotlin helper's generic result reaches Java as View, so this cast is the only
            // class check and a wrong class throws ClassCastException.
            AppCompatImageView ivBack = (AppCompatImageView) CommonUtils.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }

            id = ViewIds.layout_system_entry;
            LinearLayout layoutSystemEntry = (LinearLayout) CommonUtils.findChildViewById(rootView, id);
            if (layoutSystemEntry == null) {
                break missingId;
            }

            // The search covers every direct child's full subtree, so views nested inside
            // layoutSystemEntry are found as well.
            id = ViewIds.tv_system_entry_title;
            TextView tvSystemEntryTitle = (TextView) CommonUtils.findChildViewById(rootView, id);
            if (tvSystemEntryTitle == null) {
                break missingId;
            }

            id = ViewIds.tv_system_entry_preview;
            TextView tvSystemEntryPreview = (TextView) CommonUtils.findChildViewById(rootView, id);
            if (tvSystemEntryPreview == null) {
                break missingId;
            }

            id = ViewIds.v_system_unread;
            // No cast: the field is a plain View, so a view of any class with this id is accepted.
            View vSystemUnread = CommonUtils.findChildViewById(rootView, id);
            if (vSystemUnread == null) {
                break missingId;
            }

            id = ViewIds.tv_normal_empty;
            TextView tvNormalEmpty = (TextView) CommonUtils.findChildViewById(rootView, id);
            if (tvNormalEmpty == null) {
                break missingId;
            }

            id = ViewIds.rv_normal_messages;
            RecyclerView rvNormalMessages = (RecyclerView) CommonUtils.findChildViewById(rootView, id);
            if (rvNormalMessages == null) {
                break missingId;
            }

            // Reached only with all seven found, so none of the final fields is ever null.
            return new FragmentMessageCenterBinding((LinearLayout) rootView, ivBack, layoutSystemEntry, tvSystemEntryTitle, tvSystemEntryPreview, vSystemUnread, tvNormalEmpty, rvNormalMessages);
        }
        // Reached only by a break; id still holds the id of the view that was not found.
        String missingId = rootView.getResources().getResourceName(id);
        // Example: with only rvNormalMessages absent, six lookups succeed and the message names
        // the resource for ViewIds.rv_normal_messages.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
