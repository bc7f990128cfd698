/*
 * Adds gaps between items of a RecyclerView that uses a LinearLayoutManager, choosing offsets by
 * its orientation and by whether the item is first. Any other layout manager, or a view with no
 * adapter position, gets zero offsets.
 */
package com.renvarex.vodrama.widget

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class SpacingItemDecoration(
    val horizontalSpacing: Int
) : RecyclerView.ItemDecoration() {

    /**
     * Both are fixed, so verticalSpacing is 0 and includeEdge is false for every instance.
     */
    val verticalSpacing: Int = 0
    val includeEdge: Boolean = false

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val layoutManager = parent.layoutManager as? LinearLayoutManager ?: run {
            outRect.set(0, 0, 0, 0)
            return
        }

        val position = parent.getChildAdapterPosition(view)
        // A view that is no longer bound to an adapter item returns NO_POSITION and gets zero
        // offsets.
        if (position == RecyclerView.NO_POSITION) {
            outRect.set(0, 0, 0, 0)
            return
        }

        when (layoutManager.orientation) {
            RecyclerView.HORIZONTAL -> {
                if (includeEdge) {
                    // 包含边缘：第一个左侧有间距，所有右侧有间距
                    outRect.left = if (position == 0) horizontalSpacing else 0
                    outRect.right = horizontalSpacing / 2
                    outRect.top = verticalSpacing
                    outRect.bottom = verticalSpacing
                } else {
                    // 不包含边缘：只在项目之间添加间距
                    outRect.left = if (position == 0) 0 else horizontalSpacing / 2
                    outRect.right = 0
                    outRect.top = 0
                    outRect.bottom = 0
                }
            }

            RecyclerView.VERTICAL -> {
                if (includeEdge) {
                    outRect.left = horizontalSpacing
                    outRect.right = horizontalSpacing
                    outRect.top = if (position == 0) verticalSpacing / 2 else 0
                    outRect.bottom = verticalSpacing / 2
                } else {
                    outRect.left = 0
                    outRect.right = 0
                    // With verticalSpacing at 0, this top offset is 0 as well.
                    outRect.top = if (position == 0) 0 else verticalSpacing / 2
                    outRect.bottom = 0
                }
            }
        }
    }
}
