/*
 * Binds a layout whose root view is itself the fragment container. bind performs no child lookups,
 * so it fails only on a null root or a root that is not a FrameLayout.
 */
package com.renvarex.vodrama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;

import app.res.LayoutResourceIds;

/** View Binding：布局 ActivityCommonContainerBinding，绑定到 activity_common_container.xml */
public final class ActivityCommonContainerBinding implements ViewBinding {

    private final FrameLayout rootView;

    public final FrameLayout fragmentContainer;

    private ActivityCommonContainerBinding(
            @NonNull FrameLayout rootView,
            @NonNull FrameLayout fragmentContainer
    ) {
        this.rootView = rootView;
        this.fragmentContainer = fragmentContainer;
    }

    public static ActivityCommonContainerBinding bind(@NonNull View rootView) {
        // Explicit null check despite @NonNull, giving a NullPointerException that names the
        // parameter.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        // fragmentContainer and the root are the same FrameLayout, so getRoot() ==
        // fragmentContainer.
        FrameLayout fragmentContainer = (FrameLayout) rootView;
        return new ActivityCommonContainerBinding((FrameLayout) rootView, fragmentContainer);
    }

    public static ActivityCommonContainerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityCommonContainerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached, and the optional addView needs a non-null parent.
        View view = inflater.inflate(LayoutResourceIds.activity_common_container, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

}
