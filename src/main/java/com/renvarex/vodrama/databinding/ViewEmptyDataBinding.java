/*
 * Gives typed access to the empty-data layout, a LinearLayout root with one description TextView.
 * bind needs only that one child and exposes the root a second time as layoutEmptyData. inflate
 * creates the layout and funnels it into bind. ViewBaseStatusBinding binds its included empty-data
 * view through this class.
 */
package com.renvarex.vodrama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import app.res.ViewIds;
import app.res.LayoutResourceIds;

import app.common.CommonUtils;

public final class ViewEmptyDataBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final LinearLayout layoutEmptyData;

    public final TextView tvEmptyDes;

    private ViewEmptyDataBinding(LinearLayout rootView, LinearLayout layoutEmptyData,
            TextView tvEmptyDes) {
        this.rootView = rootView;
        this.layoutEmptyData = layoutEmptyData;
        this.tvEmptyDes = tvEmptyDes;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ViewEmptyDataBinding bind(View view) {
        // The cast runs before any child lookup, so a root that is not a LinearLayout throws
        // ClassCastException even when the text view is present.
        LinearLayout layoutEmptyData = (LinearLayout) view;

        // With a single lookup, id never changes, so any missing-view failure names tv_empty_des.
        int id = ViewIds.tv_empty_des;
        missingId: {
            TextView tvEmptyDes = (TextView) CommonUtils.findChildView(view, id);
            if (tvEmptyDes == null) {
                break missingId;
            }

            return new ViewEmptyDataBinding((LinearLayout) view, layoutEmptyData, tvEmptyDes);
        }
        final String missingIdSuffix = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingIdSuffix));
    }

    public static ViewEmptyDataBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ViewEmptyDataBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(LayoutResourceIds.view_empty_data, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
