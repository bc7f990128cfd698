/*
 * Toggles the parent's disallow-intercept flag while a gesture runs inside its first child, so the
 * nearest ViewPager2 ancestor does not take drags the child can still scroll. On ACTION_DOWN it
 * blocks interception. Once a move passes touch slop, it lets the pager intercept gestures across
 * the pager's axis. Gestures along that axis go to the pager only when the child cannot scroll
 * that way.
 */
package com.renvarex.vodrama.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.absoluteValue
import kotlin.math.sign

/**
 * 包住内层可滑动视图（横向 ViewPager2 轮播），内层还能朝手势方向滑动时不让外层 ViewPager2 拦截
 */
class NestedScrollableHost @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var initialX = 0f
    private var initialY = 0f

    /**
     * Walks up the parents on every read and gives null when there is no ViewPager2 ancestor.
     */
    private val parentViewPager: ViewPager2?
        get() {
            var v: View? = parent as? View
            while (v != null && v !is ViewPager2) {
                v = v.parent as? View
            }
            return v as? ViewPager2
        }

    private val child: View? get() = if (childCount > 0) getChildAt(0) else null

    private fun canChildScroll(orientation: Int, delta: Float): Boolean {
        // A finger moving right gives a delta of 20 and a direction of -1, which is the child's
        // scroll toward its start.
        val direction = -delta.sign.toInt()
        return when (orientation) {
            ViewPager2.ORIENTATION_HORIZONTAL -> child?.canScrollHorizontally(direction) ?: false
            else -> child?.canScrollVertically(direction) ?: false
        }
    }

    override fun onInterceptTouchEvent(e: MotionEvent): Boolean {
        handleInterceptTouchEvent(e)
        return super.onInterceptTouchEvent(e)
    }

    private fun handleInterceptTouchEvent(e: MotionEvent) {
        // Without a ViewPager2 ancestor nothing is changed.
        val orientation = parentViewPager?.orientation ?: return
        // 内层两个方向都滑不动时交给外层处理
        if (!canChildScroll(orientation, -1f) && !canChildScroll(orientation, 1f)) {
            return
        }
        if (e.action == MotionEvent.ACTION_DOWN) {
            initialX = e.x
            initialY = e.y
            // requestDisallowInterceptTouchEvent travels up every ancestor, so the pager cannot
            // take the drag before a direction is known.
            parent.requestDisallowInterceptTouchEvent(true)
        } else if (e.action == MotionEvent.ACTION_MOVE) {
            val dx = e.x - initialX
            val dy = e.y - initialY
            val isVpHorizontal = orientation == ViewPager2.ORIENTATION_HORIZONTAL
            // 内层滑动方向与外层相同，比较时放大另一方向的位移
            val scaledDx = dx.absoluteValue * if (isVpHorizontal) .5f else 1f
            val scaledDy = dy.absoluteValue * if (isVpHorizontal) 1f else .5f
            // With a horizontal pager, slop 8, dx 20 and dy 12, the scaled values are 10 and 12,
            // so the gesture counts as across the pager.
            if (scaledDx > touchSlop || scaledDy > touchSlop) {
                if (isVpHorizontal == (scaledDy > scaledDx)) {
                    // 手势与外层方向垂直
                    parent.requestDisallowInterceptTouchEvent(false)
                } else {
                    // 手势与外层同向：内层能滑时留给内层
                    parent.requestDisallowInterceptTouchEvent(canChildScroll(orientation, if (isVpHorizontal) dx else dy))
                }
            }
        }
    }
}
