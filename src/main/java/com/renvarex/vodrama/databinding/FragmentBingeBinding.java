/*
 * Binds fragment_binge, whose root must be a FrameLayout; it exposes no child views.
 */
package com.renvarex.vodrama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import app.res.LayoutResourceIds;

/** View Binding for fragment_binge.xml. */
public final class FragmentBingeBinding implements ViewBinding {
    private final FrameLayout rootView;

    private FragmentBingeBinding(FrameLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static FragmentBingeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToRoot false and added by hand, so the returned root is the layout's
        // own root and not parent. parent must be non-null when attachToParent is true.
        View root = inflater.inflate(LayoutResourceIds.fragment_binge, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentBingeBinding bind(View rootView) {
        // Only a null root is rejected here; a root of another type fails the FrameLayout cast
        // with ClassCastException.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        return new FragmentBingeBinding((FrameLayout) rootView);
    }
}
