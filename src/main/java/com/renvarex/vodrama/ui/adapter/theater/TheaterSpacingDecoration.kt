/*
 * Sets item spacing for the theater and rank lists by looking up each child's item in
 * TheaterAdapter and choosing offsets by its subtype. Banners get negative side offsets to widen
 * them, titles and rank rows get fixed insets, and drama cards vary with their column count.
 * Footers get no spacing.
 */
package com.renvarex.vodrama.ui.adapter.theater

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.renvarex.vodrama.ui.model.theater.TheaterListItem
import com.renvarex.vodrama.util.CommonUtils
import kotlin.math.roundToInt

/**
 * 剧场 / 榜单页统一的 item 间距装饰器。
 *
 * 由 adapter 在 attach 到 RecyclerView 时自动添加。
 */
class TheaterSpacingDecoration(private val adapter: TheaterAdapter) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        // A view being removed or not yet bound has no adapter position, so it keeps zero offsets.
        if (position == RecyclerView.NO_POSITION) return

        // A position the adapter cannot resolve also leaves the offsets at zero.
        val item = adapter.getItem(position) ?: return

        when (item) {
            is TheaterListItem.Banner -> {
                // 负的水平偏移，让 banner 左右各超出 10dp。
                outRect.left = -CommonUtils.dpToPx(10)
                outRect.right = -CommonUtils.dpToPx(10)
            }
            is TheaterListItem.Title -> {
                outRect.left = CommonUtils.dpToPx(5)
                outRect.right = CommonUtils.dpToPx(5)
            }
            is TheaterListItem.DramaCard -> {
                // 列数至少按 2 计算。
                val spanCount = item.columnCount.coerceAtLeast(2)
                val h = if (spanCount >= 3) 0 else CommonUtils.dpToPx(6)
                val bottom = if (spanCount >= 3) CommonUtils.dpToPx(10) else CommonUtils.dpToPx(13)
                // The 6dp gap is split across both sides, so neighboring cards end up 6dp apart.
                outRect.left = h / 2
                outRect.right = h / 2
                outRect.bottom = bottom
            }
            is TheaterListItem.RankRow -> {
                val h = CommonUtils.dpToPx(5)
                outRect.left = h
                outRect.right = h
                // The bottom gap is computed in float and rounded, since 14.5dp rarely converts to
                // a whole pixel count.
                outRect.bottom = (CommonUtils.dpToPxFloat(14.5f)).roundToInt()
            }
            is TheaterListItem.Footer -> outRect.set(0, 0, 0, 0)
        }
    }
}
