/*
 * Smooth scroller that centers the target view and moves slower than the default speed.
 */
package com.renvarex.vodrama.ui.view.user.vip

import android.content.Context
import android.util.DisplayMetrics
import androidx.recyclerview.widget.LinearSmoothScroller

class SlowCenterSmoothScroller(context: Context) : LinearSmoothScroller(context) {
    override fun calculateDtToFit(
        viewStart: Int,
        viewEnd: Int,
        boxStart: Int,
        boxEnd: Int,
        snapPreference: Int
    ): Int {
        val viewCenter = viewStart + (viewEnd - viewStart) / 2
        val boxCenter = boxStart + (boxEnd - boxStart) / 2
        // snapPreference is ignored. For example, a view spanning 100..300 in a 0..1000 box gives
        // 500 - 200 = 300.
        return boxCenter - viewCenter
    }

    override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
        // At 400 dpi this is 0.25 ms per pixel.
        return 100f / displayMetrics.densityDpi
    }
}
