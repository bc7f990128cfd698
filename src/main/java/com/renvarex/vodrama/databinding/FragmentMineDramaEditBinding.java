/*
 * Wraps an inflated fragment_mine_drama_edit layout and holds direct references to its seven
 * required child views. Callers either use inflate, which builds the view tree and then hands its
 * root to bind, or call bind on a root they already have. bind looks up each id in a fixed order
 * and builds the instance only when every view is present. Otherwise it throws on the first id not
 * found, and later ids are not checked.
 */
package com.renvarex.vodrama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

import app.res.LayoutResourceIds;
import app.res.ViewIds;

import app.common.CommonUtils;

/** View Binding for fragment_mine_drama_edit.xml. */
public final class FragmentMineDramaEditBinding implements ViewBinding {
    /**
     * bind casts the passed view to LinearLayout, so a root of another type throws
     * ClassCastException, and that happens only after all seven child lookups have passed.
     */
    private final LinearLayout rootView;

    public final Space spaceStatus;

    public final ImageView ivDramaBack;

    public final TextView tvTitle;

    public final TextView tvCancel;

    public final RecyclerView recyclerView;

    public final TextView tvSelectAll;

    public final TextView tvDelete;

    /**
     * Private, so bind is the only way to get an instance, and bind has already rejected every
     * null. Four arguments share the TextView type, so swapping two of them still compiles but
     * wires the wrong views.
     */
    private FragmentMineDramaEditBinding(LinearLayout rootView, Space spaceStatus, ImageView ivDramaBack, TextView tvTitle, TextView tvCancel, RecyclerView recyclerView, TextView tvSelectAll, TextView tvDelete) {
        this.rootView = rootView;
        this.spaceStatus = spaceStatus;
        this.ivDramaBack = ivDramaBack;
        this.tvTitle = tvTitle;
        this.tvCancel = tvCancel;
        this.recyclerView = recyclerView;
        this.tvSelectAll = tvSelectAll;
        this.tvDelete = tvDelete;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentMineDramaEditBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater build layout params from the
        // parent without adding the view. The optional addView below then attaches the root, so it
        // is never added twice.
        View root = inflater.inflate(LayoutResourceIds.fragment_mine_drama_edit, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentMineDramaEditBinding bind(View rootView) {
        // id holds the last id looked up, so the exception names the first missing view.
        int id;
        // A break out of this labeled block skips the return and falls through to the throw. For
        // example, if tv_cancel is absent, id still holds ViewIds.tv_cancel, and the message ends
        // with that id's resource name in the package:id/tv_cancel form.
        missingId: {
            id = ViewIds.space_status;
            Space spaceStatus = (Space) CommonUtils.findChildViewById(rootView, id);
            if (spaceStatus == null) {
                break missingId;
            }

            id = ViewIds.iv_drama_back;
            ImageView ivDramaBack = (ImageView) CommonUtils.findChildViewById(rootView, id);
            if (ivDramaBack == null) {
                break missingId;
            }

            id = ViewIds.tv_title;
            TextView tvTitle = (TextView) CommonUtils.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = ViewIds.tv_cancel;
            TextView tvCancel = (TextView) CommonUtils.findChildViewById(rootView, id);
            if (tvCancel == null) {
                break missingId;
            }

            id = ViewIds.recyclerView;
            RecyclerView recyclerView = (RecyclerView) CommonUtils.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = ViewIds.tv_select_all;
            TextView tvSelectAll = (TextView) CommonUtils.findChildViewById(rootView, id);
            if (tvSelectAll == null) {
                break missingId;
            }

            id = ViewIds.tv_delete;
            TextView tvDelete = (TextView) CommonUtils.findChildViewById(rootView, id);
            if (tvDelete == null) {
                break missingId;
            }

            // This point is reached only when all seven lookups returned non-null.
            return new FragmentMineDramaEditBinding((LinearLayout) rootView, spaceStatus, ivDramaBack, tvTitle, tvCancel, recyclerView, tvSelectAll, tvDelete);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
