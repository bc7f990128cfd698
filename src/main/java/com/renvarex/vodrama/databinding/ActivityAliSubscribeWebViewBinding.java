/*
 * Binds the subscription web page layout. bind looks up the header, progress bar and web view, in
 * that order, under a ConstraintLayout root, and inflate creates the layout and hands it to bind.
 * The first null lookup makes bind throw NullPointerException naming that view's resource.
 */
package com.renvarex.vodrama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

import app.common.CommonUtils;
import app.res.LayoutResourceIds;
import app.res.ViewIds;

/** View Binding：布局 ActivityAliSubscribeWebViewBinding */
public final class ActivityAliSubscribeWebViewBinding implements ViewBinding {

    private final ConstraintLayout rootView;

    public final LayoutHeaderBinding header;
    public final ProgressBar progressBar;
    public final WebView webView;

    private ActivityAliSubscribeWebViewBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull LayoutHeaderBinding header,
            @NonNull ProgressBar progressBar,
            @NonNull WebView webView
    ) {
        this.rootView = rootView;
        this.header = header;
        this.progressBar = progressBar;
        this.webView =  webView;
    }

    /**
     * id is set before each lookup so the shared throw at the end reports the view whose lookup
     * failed.
     */
    public static ActivityAliSubscribeWebViewBinding bind(@NonNull View rootView) {
        int id;
        id = ViewIds.header;
        View header = CommonUtils.findChildViewById(rootView, id);
        if (header != null) {
            // The header child gets its own nested binding, which throws first if its inner views
            // are absent.
            LayoutHeaderBinding bindingHeader = LayoutHeaderBinding.bind(header);
            id = ViewIds.progressBar;
            ProgressBar progressBar = CommonUtils.findChildViewById(rootView, id);
            if (progressBar != null) {
                id = ViewIds.webView;
                WebView webView = CommonUtils.findChildViewById(rootView, id);
                if (webView != null) {
                    // The root is cast only here, so a root that is not a ConstraintLayout throws
                    // ClassCastException after all three lookups succeed.
                    return new ActivityAliSubscribeWebViewBinding((ConstraintLayout) rootView, bindingHeader, progressBar, webView);
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }


    public static ActivityAliSubscribeWebViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityAliSubscribeWebViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates detached so bind receives the layout root. parent must be non-null when
        // attachToParent is true.
        View view = inflater.inflate(LayoutResourceIds.activity_ali_subscribe_web_view, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

}
