/*
 * Binds the time-progress dialog layout to typed fields: a RelativeLayout root with three
 * TextViews for current progress, a divider and the duration. Both inflate overloads route into
 * bind, which looks up the three children in a fixed order. The binding is built only once every
 * lookup returns non-null.
 */
package com.renvarex.vodrama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import app.res.ViewIds;
import app.res.LayoutResourceIds;

import app.common.CommonUtils;

public final class VevodMiniDramaVideoTimeProgressDialogBinding implements ViewBinding {
    private final RelativeLayout rootView;

    public final TextView currentProgress;

    public final TextView divider;

    public final TextView duration;

    private VevodMiniDramaVideoTimeProgressDialogBinding(RelativeLayout rootView,
            TextView currentProgress, TextView divider, TextView duration) {
        this.rootView = rootView;
        this.currentProgress = currentProgress;
        this.divider = divider;
        this.duration = duration;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    public static VevodMiniDramaVideoTimeProgressDialogBinding bind(View view) {
        int id;
        // Lookups run in the order current progress, divider, duration, and the first null result
        // stops the search. A layout that lacks both divider and duration therefore reports only
        // divider.
        missingId: {
            id = ViewIds.currentProgress;
            TextView currentProgress = (TextView) CommonUtils.findChildView(view, id);
            if (currentProgress == null) {
                break missingId;
            }

            id = ViewIds.divider;
            TextView divider = (TextView) CommonUtils.findChildView(view, id);
            if (divider == null) {
                break missingId;
            }

            id = ViewIds.duration;
            TextView duration = (TextView) CommonUtils.findChildView(view, id);
            if (duration == null) {
                break missingId;
            }

            // The root cast throws ClassCastException if the view is not a RelativeLayout. That
            // check comes only after all three children have been found.
            return new VevodMiniDramaVideoTimeProgressDialogBinding((RelativeLayout) view, currentProgress, divider, duration);
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static VevodMiniDramaVideoTimeProgressDialogBinding inflate(LayoutInflater inflater) {
        // Inflates with no parent, so the new view stays detached and no container is available to
        // build its layout params. The caller must add it somewhere before it is shown.
        return inflate(inflater, null, false);
    }

    public static VevodMiniDramaVideoTimeProgressDialogBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutResourceIds.vevod_mini_drama_video_time_progress_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
