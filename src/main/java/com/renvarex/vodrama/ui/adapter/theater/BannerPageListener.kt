/*
 * Updates a banner's row of indicator dots each time the pager selects a page. In loop mode it
 * maps the pager position onto a dot index with a modulo. It then either has the adapter rebuild
 * the whole row or, when the number of dots already matches, resizes and recolors the existing
 * dots in place.
 */
package com.renvarex.vodrama.ui.adapter.theater

import android.widget.LinearLayout
import androidx.viewpager2.widget.ViewPager2
import app.res.DrawableResources
import com.renvarex.vodrama.util.CommonUtils
import kotlin.math.roundToInt

internal class BannerPageListener(
    private val loop: Boolean,
    private val pageCount: Int,
    private val adapter: TheaterAdapter,
    private val dotLayout: LinearLayout,
) : ViewPager2.OnPageChangeCallback() {

    override fun onPageSelected(position: Int) {
        // 循环模式下按页数取模得到指示点位置
        val dotPosition = if (loop && pageCount > 0) position % pageCount else position

        // buildDots creates no dots when the count is 1 or less. With one page the child count (0)
        // never matches, so every selection calls buildDots again.
        if (dotLayout.childCount != pageCount) {
            adapter.buildDots(dotLayout, pageCount, dotPosition)
        } else {
            // 点数一致时只更新宽度和背景
            val sel = CommonUtils.dpToPxFloat(13.5f).roundToInt()
            val nor = CommonUtils.dpToPxFloat(7.5f).roundToInt()
            for (i in 0 until dotLayout.childCount) {
                val v = dotLayout.getChildAt(i)
                val isSelected = i == dotPosition
                val lp = v.layoutParams as LinearLayout.LayoutParams
                lp.width = if (isSelected) sel else nor
                lp.height = CommonUtils.dpToPx(3)
                v.layoutParams = lp
                v.setBackgroundResource(
                    if (isSelected) DrawableResources.shape_theater_banner_dot_active
                    else DrawableResources.shape_theater_banner_dot
                )
            }
        }
    }
}
