/*
 * Routes each layout-change callback to one of three handlers, chosen by type. With 0 it re-runs
 * the load-more check of a RechargeDetailActivity. With 1 it asks a CarouselLayoutManager for a
 * new layout after a size change. Any other value refits badge and indicator views of a
 * NavigationBarItemView. The target is cast on every callback, so type and target must be paired
 * to match or the cast throws ClassCastException.
 */
package com.renvarex.vodrama.ui.view.user.vip

import android.graphics.Rect
import android.view.View
import android.widget.FrameLayout
import com.google.android.material.carousel.CarouselLayoutManager
import com.google.android.material.navigation.NavigationBarItemView

class LayoutChangeDispatcher(
    val type: Int,
    val target: Any
) : View.OnLayoutChangeListener {

    override fun onLayoutChange(
        v: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        when (type) {
            0 -> (target as RechargeDetailActivity).checkLoadMore()

            1 -> {
                val manager = target as CarouselLayoutManager
                // Only a change in width or height counts. A view that moves but keeps its size,
                // such as 0..100 shifting to 20..120, skips the relayout.
                if (right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop) {
                    // Posting defers requestLayout until the layout pass that fired this callback
                    // has finished.
                    v.post(manager::requestLayout)
                }
            }

            else -> {
                val itemView = target as NavigationBarItemView
                val iconView = itemView.t
                // Badge bounds track the drawing rect of iconView only while it is visible and a
                // badge exists.
                if (iconView.visibility == View.VISIBLE) {
                    val badgeDrawable = itemView.f0
                    if (badgeDrawable != null) {
                        val bounds = Rect()
                        iconView.getDrawingRect(bounds)
                        badgeDrawable.setBounds(bounds)
                        badgeDrawable.j(iconView, null)
                    }
                }

                val container = itemView.q
                val containerLayoutParams = container.layoutParams as FrameLayout.LayoutParams
                // Example: a 100 px wide view with left and right margins of 8 gives itemWidth
                // 116. Height is derived the same way.
                val itemWidth =
                    (right - left) + containerLayoutParams.rightMargin + containerLayoutParams.leftMargin
                val itemHeight =
                    (bottom - top) + containerLayoutParams.topMargin + containerLayoutParams.bottomMargin
                if (itemView.g0 == 1 && itemView.S == -2) {
                    val activeIndicator = itemView.r
                    val indicatorLayoutParams =
                        activeIndicator.layoutParams as FrameLayout.LayoutParams
                    var changed = false
                    if (itemView.S == -2) {
                        // Example: with Q 200, measuredWidth 180 and V 10, the inner minimum is
                        // 160, and max with itemWidth 116 gives 160.
                        val constrainedWidth = maxOf(
                            itemWidth,
                            minOf(itemView.Q, itemView.measuredWidth - 2 * itemView.V)
                        )
                        if (activeIndicator.measuredWidth != constrainedWidth) {
                            indicatorLayoutParams.width = constrainedWidth
                            changed = true
                        }
                    }

                    // Height is only ever raised to itemHeight here, never lowered.
                    if (activeIndicator.measuredHeight < itemHeight) {
                        indicatorLayoutParams.height = itemHeight
                        changed = true
                    }

                    // Assigning layout params requests another layout, so it is done only on a
                    // real change to avoid repeating layout with unchanged values.
                    if (changed) {
                        activeIndicator.layoutParams = indicatorLayoutParams
                    }
                }
            }
        }
    }
}
