/*
 * Binds fragment_browse_only_feed to a FrameLayout root with four required children: three
 * TextViews and a ViewPager2. inflate builds the view tree, and bind looks up each child by id
 * through CommonUtils.findChildViewById, which searches below the root but not the root itself.
 * The first id that finds nothing stops binding with a NullPointerException that names that
 * resource.
 */
package com.renvarex.vodrama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.viewpager2.widget.ViewPager2;

import androidx.viewbinding.ViewBinding;

import app.res.LayoutResourceIds;
import app.res.ViewIds;

import app.common.CommonUtils;

/** View Binding for fragment_browse_only_feed.xml. */
public final class FragmentBrowseOnlyFeedBinding implements ViewBinding {
    private final FrameLayout rootView;

    public final TextView tvEnterAgree;

    public final TextView tvTitle;

    public final TextView tvUserAndPrivacy;

    public final ViewPager2 viewPager;

    private FragmentBrowseOnlyFeedBinding(FrameLayout rootView, TextView tvEnterAgree, TextView tvTitle,
            TextView tvUserAndPrivacy, ViewPager2 viewPager) {
        this.rootView = rootView;
        this.tvEnterAgree = tvEnterAgree;
        this.tvTitle = tvTitle;
        this.tvUserAndPrivacy = tvUserAndPrivacy;
        this.viewPager = viewPager;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static FragmentBrowseOnlyFeedBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // parent only supplies layout params here; the view is attached by hand, and only when
        // asked.
        View root = inflater.inflate(LayoutResourceIds.fragment_browse_only_feed, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentBrowseOnlyFeedBinding bind(View rootView) {
        // id holds the last id looked up, so the exception names the first missing view.
        int id;
        // A view found with the right id but the wrong class fails its cast with
        // ClassCastException instead of the missing-view error.
        missingId: {
            id = ViewIds.tv_enter_agree;
            TextView tvEnterAgree = (TextView) CommonUtils.findChildViewById(rootView, id);
            if (tvEnterAgree == null) {
                break missingId;
            }

            id = ViewIds.tv_title;
            TextView tvTitle = (TextView) CommonUtils.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = ViewIds.tv_user_and_privacy;
            TextView tvUserAndPrivacy = (TextView) CommonUtils.findChildViewById(rootView, id);
            if (tvUserAndPrivacy == null) {
                break missingId;
            }

            id = ViewIds.viewPager;
            ViewPager2 viewPager = (ViewPager2) CommonUtils.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }

            // Reached only when all four lookups succeed; the root cast needs the layout root to
            // be a FrameLayout.
            return new FragmentBrowseOnlyFeedBinding((FrameLayout) rootView, tvEnterAgree, tvTitle,
                    tvUserAndPrivacy, viewPager);
        }
        // getResourceName turns the int id into its package:type/entry name and throws
        // Resources.NotFoundException if the id is unknown.
        String missingId = rootView.getResources().getResourceName(id);
        // Example: if only tv_title is absent, tvEnterAgree is found first, id holds
        // ViewIds.tv_title, and the message ends with that resource's name.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
