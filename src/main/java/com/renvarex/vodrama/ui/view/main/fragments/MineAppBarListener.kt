/*
 * Cross-fades MineFragment's expanded and collapsed header blocks as the app bar scrolls, and
 * toggles their clickability.
 */
package com.renvarex.vodrama.ui.view.main.fragments

import com.google.android.material.appbar.AppBarLayout
import kotlin.math.abs

class MineAppBarListener(val fragment: MineFragment) : AppBarLayout.OnOffsetChangedListener {

    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        val range = appBarLayout.totalScrollRange
        if (range <= 0) return
        else {
            // Example: a range of 300 and an offset of -225 give a fraction of 0.75, a collapsed
            // progress of 0.5 and an expanded fade of 1. The expanded block is then invisible,
            // while the collapsed block is half visible and not yet clickable, since that needs
            // progress above 0.6.
            val fraction = (abs(verticalOffset).toFloat() / range.toFloat()).coerceIn(0f, 1f)
            val collapsedProgress = ((fraction - 0.6f) / (0.9f - 0.6f)).coerceIn(0f, 1f)
            val expandedFadeProgress = ((fraction - 0.35f) / (0.75f - 0.35f)).coerceIn(0f, 1f)
            val binding = fragment.binding

            binding.llInfoMine.alpha = 1f - expandedFadeProgress
            binding.llInfoCollapsed.alpha = collapsedProgress
            binding.llInfoCollapsed.isClickable = collapsedProgress > 0.6f
            binding.llInfoCollapsed.isFocusable = collapsedProgress > 0.6f
            binding.llInfoMine.isClickable = expandedFadeProgress < 0.4f
            binding.llInfoMine.isFocusable = expandedFadeProgress < 0.4f
        }
    }
}
