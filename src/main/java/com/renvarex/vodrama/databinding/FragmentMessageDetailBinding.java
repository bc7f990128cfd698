/*
 * Binds fragment_message_detail to a LinearLayout root holding one AppCompatImageView and four
 * TextViews, all required. inflate builds the tree and adds it to parent only on request, and bind
 * finds each child by id under the root in field order. A missing child stops binding with a
 * NullPointerException carrying the resource name of the first id not found, and a child of the
 * wrong class fails its cast.
 */
package com.renvarex.vodrama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatImageView;

import androidx.viewbinding.ViewBinding;

import app.res.LayoutResourceIds;
import app.res.ViewIds;

import app.common.CommonUtils;

/** View Binding for fragment_message_detail.xml. */
public final class FragmentMessageDetailBinding implements ViewBinding {
    /**
     * Returned by getRoot; inflate may already have added it to parent.
     */
    private final LinearLayout rootView;

    public final AppCompatImageView ivBack;

    public final TextView tvDetailTitle;

    public final TextView tvDetailTime;

    public final TextView tvDetailContent;

    public final TextView tvDetailFooter;

    private FragmentMessageDetailBinding(LinearLayout rootView, AppCompatImageView ivBack, TextView tvDetailTitle, TextView tvDetailTime, TextView tvDetailContent, TextView tvDetailFooter) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.tvDetailTitle = tvDetailTitle;
        this.tvDetailTime = tvDetailTime;
        this.tvDetailContent = tvDetailContent;
        this.tvDetailFooter = tvDetailFooter;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentMessageDetailBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching, so bind always receives the layout root; the view is added
        // to parent next, and only on request.
        View root = inflater.inflate(LayoutResourceIds.fragment_message_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentMessageDetailBinding bind(View rootView) {
        // id holds the last id looked up, so the exception names the first missing view.
        int id;
        // The five lookups run in order, and the ones after a failed lookup are skipped.
        missingId: {
            id = ViewIds.iv_back;
            AppCompatImageView ivBack = (AppCompatImageView) CommonUtils.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }

            id = ViewIds.tv_detail_title;
            TextView tvDetailTitle = (TextView) CommonUtils.findChildViewById(rootView, id);
            if (tvDetailTitle == null) {
                break missingId;
            }

            id = ViewIds.tv_detail_time;
            TextView tvDetailTime = (TextView) CommonUtils.findChildViewById(rootView, id);
            if (tvDetailTime == null) {
                break missingId;
            }

            id = ViewIds.tv_detail_content;
            TextView tvDetailContent = (TextView) CommonUtils.findChildViewById(rootView, id);
            if (tvDetailContent == null) {
                break missingId;
            }

            // Example: if only the footer view is missing, four lookups succeed and the error
            // names the resource for ViewIds.tv_detail_footer.
            id = ViewIds.tv_detail_footer;
            TextView tvDetailFooter = (TextView) CommonUtils.findChildViewById(rootView, id);
            if (tvDetailFooter == null) {
                break missingId;
            }

            // Built only after all five children are found, so no field is ever null.
            return new FragmentMessageDetailBinding((LinearLayout) rootView, ivBack, tvDetailTitle, tvDetailTime, tvDetailContent, tvDetailFooter);
        }
        // getResourceName throws Resources.NotFoundException for an id the resources do not
        // contain.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
