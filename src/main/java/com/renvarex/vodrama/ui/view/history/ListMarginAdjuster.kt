/*
 * Runs once the root has a width and splits the space left over by three 108dp columns into
 * eighths. The list gets one eighth on each side, and the cancel text and back icon get two, with
 * the icon 5dp less. For example, a 1080px root where 108dp is 324px gives (1080 - 972) / 8 =
 * 13px.
 */
package com.renvarex.vodrama.ui.view.history

import android.view.ViewGroup
import com.renvarex.vodrama.util.CommonUtils.dpToPx

class ListMarginAdjuster(private val fragment: MineEditFragment) : Runnable {
    override fun run() {
        val margin = (fragment.binding.root.width - dpToPx(108) * 3) / 8
        (fragment.binding.recyclerView.layoutParams as ViewGroup.MarginLayoutParams).apply {
            marginStart = margin
            marginEnd = margin
            fragment.binding.recyclerView.layoutParams = this
        }
        (fragment.binding.tvCancel.layoutParams as ViewGroup.MarginLayoutParams).apply {
            marginEnd = margin * 2
            fragment.binding.tvCancel.layoutParams = this
        }
        (fragment.binding.ivDramaBack.layoutParams as ViewGroup.MarginLayoutParams).apply {
            marginStart = margin * 2 - dpToPx(5)
            fragment.binding.ivDramaBack.layoutParams = this
        }
    }
}
