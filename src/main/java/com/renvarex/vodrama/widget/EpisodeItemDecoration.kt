/*
 * Splits each column gap between its two neighbours by column index and adds top spacing from the
 * second row on. Items without an adapter position get no offsets.
 */
package com.renvarex.vodrama.widget

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * 选集网格间距：列间距平分到相邻两列，首行以下每行顶部留 spacing
 */
class EpisodeItemDecoration(
    private val spanCount: Int,
    private val spacing: Int,
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        val column = position % spanCount
        // With spanCount 3 and spacing 30, the columns get left/right 0/20, 10/10 and 20/0, so
        // each gap totals 30.
        outRect.left = column * spacing / spanCount
        outRect.right = spacing - (column + 1) * spacing / spanCount
        outRect.top = if (position >= spanCount) spacing else 0
    }
}
