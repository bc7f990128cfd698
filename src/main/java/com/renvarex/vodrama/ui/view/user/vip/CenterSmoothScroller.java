/*
 * Smooth scroller that centres its target view in the visible box and finishes the scroll almost
 * at once.
 */
package com.renvarex.vodrama.ui.view.user.vip;

import android.content.Context;

import androidx.recyclerview.widget.LinearSmoothScroller;

public final class CenterSmoothScroller extends LinearSmoothScroller {
    // Aligns the center of the view with the center of the box
    @Override
    public final int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
        // Subtracts the view's midpoint from the box's midpoint. With box 0..1000 and view
        // 100..300 this is 500 - 200 = 300. snapPreference is ignored.
        return ((boxEnd - boxStart) / 2 + boxStart) - ((((viewEnd - viewStart) / 2) + viewStart));
    }

    @Override
    public final int calculateTimeForScrolling(int dx) {
        // Returning 1 for every distance makes the scroll take the same minimal time, however far
        // it travels.
        return 1;
    }

    public CenterSmoothScroller(Context context) {
        super(context);
    }
}
