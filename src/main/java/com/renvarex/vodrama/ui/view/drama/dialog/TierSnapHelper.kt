/*
 * Snaps the tier RecyclerView so that the child whose centre is nearest the list's centre ends up
 * centred. findSnapView finds that child along the scrollable axis and then applies the host's
 * needsScroll and targetPosition gate. The host is a RechargeDialogFragment when mode is 0 and a
 * VipRechargeActivity otherwise, so mode must match the host's type or the cast throws.
 * calculateDistanceToFinalSnap returns the offset from the chosen child's centre to the list
 * centre. For flings, findTargetSnapPosition estimates the travel distance with a Scroller that
 * never animates, then divides it by the average child span to decide how many positions to jump.
 */
package com.renvarex.vodrama.ui.view.drama.dialog

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.OrientationHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper
import com.renvarex.vodrama.ui.view.user.vip.VipRechargeActivity

// Snaps the tier list to the child nearest the centre. It only snaps while the host
// allows it, and not while the host's target and the first fully visible position are both 0.
class TierSnapHelper(
    private val mode: Int, // 0 = RechargeDialogFragment host, otherwise VipRechargeActivity
    private val host: Any
) : SnapHelper() {

    /**
     * OrientationHelpers are cached and rebuilt only when the layout manager instance changes.
     */
    private var horizontalHelper: OrientationHelper? = null
    private var verticalHelper: OrientationHelper? = null

    /**
     * Only attached children are scanned, and the strict < keeps the earlier child on ties. For
     * example, with start 0 and totalSpace 1000 the centre is 500, and a child starting at 400
     * that is 300 wide has its centre at 550, a distance of 50.
     */
    private fun findCenterView(
        layoutManager: RecyclerView.LayoutManager,
        helper: OrientationHelper
    ): View? {
        val childCount = layoutManager.childCount
        if (childCount == 0) return null
        var closestChild: View? = null
        var closestDistance = Int.MAX_VALUE
        val start = helper.startAfterPadding
        val center = start + helper.totalSpace / 2
        for (i in 0 until childCount) {
            val child = layoutManager.getChildAt(i)
            val offset = helper.getDecoratedStart(child!!)
            val childCenter = offset + helper.getDecoratedMeasurement(child) / 2
            val distance = kotlin.math.abs(childCenter - center)
            if (distance < closestDistance) {
                closestDistance = distance
                closestChild = child
            }
        }
        return closestChild
    }

    /**
     * A positive value means the child's centre lies past the list centre by that many pixels. For
     * example, a child starting at 700 that is 200 wide has its centre at 800; against a centre of
     * 500, out[0] is 300.
     */
    override fun calculateDistanceToFinalSnap(layoutManager: RecyclerView.LayoutManager, targetView: View): IntArray? {
        val out = IntArray(2)
        if (layoutManager.canScrollHorizontally()) {
            val h = getHorizontalHelper(layoutManager)
            val offset = h.getDecoratedStart(targetView)
            val childCenter = offset + h.getDecoratedMeasurement(targetView) / 2
            val center = h.startAfterPadding + h.totalSpace / 2
            out[0] = childCenter - center
        } else out[0] = 0
        if (layoutManager.canScrollVertically()) {
            val h = getVerticalHelper(layoutManager)
            val offset = h.getDecoratedStart(targetView)
            val childCenter = offset + h.getDecoratedMeasurement(targetView) / 2
            val center = h.startAfterPadding + h.totalSpace / 2
            out[1] = childCenter - center
        } else out[1] = 0
        return out
    }

    override fun findSnapView(layoutManager: RecyclerView.LayoutManager): View? {
        val v = when {
            // Vertical is checked first, so a layout that scrolls both ways snaps only on the
            // vertical axis.
            layoutManager.canScrollVertically() ->
                findCenterView(layoutManager, getVerticalHelper(layoutManager))
            layoutManager.canScrollHorizontally() ->
                findCenterView(layoutManager, getHorizontalHelper(layoutManager))
            else -> null
        }
        if (v != null) {
            // Apply host's needsScroll / targetPosition gating.
            when (mode) {
                0 -> {
                    val host = this@TierSnapHelper.host as RechargeDialogFragment
                    if (host.needsScroll) {
                        val first = (layoutManager as? LinearLayoutManager)
                            ?.findFirstCompletelyVisibleItemPosition()
                        // No snap happens when targetPosition is 0 and the first completely
                        // visible item is 0. With a non-linear layout manager, first is null, so
                        // this condition passes and the view is returned.
                        if (!(host.targetPosition == 0 && first == 0)) {
                            return v
                        }
                    }
                    // Returning null when needsScroll is false disables snapping, including after
                    // a fling, since findTargetSnapPosition relies on this method.
                    return null
                }
                else -> {
                    val host = this@TierSnapHelper.host as VipRechargeActivity
                    if (host.needsScroll) {
                        val first = (layoutManager as? LinearLayoutManager)
                            ?.findFirstCompletelyVisibleItemPosition()
                        if (!(host.targetPosition == 0 && first == 0)) {
                            return v
                        }
                    }
                    return null
                }
            }
        }
        return null
    }

    override fun findTargetSnapPosition(layoutManager: RecyclerView.LayoutManager, velocityX: Int, velocityY: Int): Int {
        // The layout manager must report scroll direction; otherwise NO_POSITION tells SnapHelper
        // not to handle the fling.
        if (layoutManager !is RecyclerView.SmoothScroller.ScrollVectorProvider) return RecyclerView.NO_POSITION
        val itemCount = layoutManager.itemCount
        if (itemCount == 0) return RecyclerView.NO_POSITION
        val currentView = findSnapView(layoutManager) ?: return RecyclerView.NO_POSITION
        val position = layoutManager.getPosition(currentView)
        if (position == RecyclerView.NO_POSITION) return RecyclerView.NO_POSITION
        val vectorProvider = layoutManager as RecyclerView.SmoothScroller.ScrollVectorProvider
        // The vector toward the last item gives the layout direction, and a negative component
        // flips the jump for reversed layouts.
        val endPoint = vectorProvider.computeScrollVectorForPosition(itemCount - 1)
            ?: return RecyclerView.NO_POSITION
        var deltaJump = 0
        if (layoutManager.canScrollHorizontally()) {
            deltaJump = estimateNextPositionDiffForFling(layoutManager,
                getHorizontalHelper(layoutManager), velocityX, 0)
            if (endPoint.x < 0) deltaJump = -deltaJump
        }
        if (layoutManager.canScrollVertically()) {
            val y = estimateNextPositionDiffForFling(layoutManager,
                getVerticalHelper(layoutManager), 0, velocityY)
            // When both axes scroll, the vertical estimate replaces the horizontal one.
            deltaJump = if (endPoint.y < 0) -y else y
        }
        // A zero jump returns NO_POSITION, leaving the fling to the normal scroll.
        if (deltaJump == 0) return RecyclerView.NO_POSITION
        val targetPos = position + deltaJump
        // The target is clamped to 0..itemCount-1. For example, position 3 with a jump of 5 and 6
        // items gives 8, which is clamped to 5.
        val clamped = if (targetPos < 0) 0 else targetPos
        return if (clamped < itemCount) clamped else itemCount - 1
    }

    private fun estimateNextPositionDiffForFling(
        layoutManager: RecyclerView.LayoutManager,
        helper: OrientationHelper,
        velocityX: Int,
        velocityY: Int
    ): Int {

        // The Scroller only computes where a fling from the origin with unbounded limits would
        // stop; finalX and finalY are read, and it is never animated.
        val b = android.widget.Scroller(app.common.AppContextHolder.getAppContext(), android.view.animation.DecelerateInterpolator())
        b.fling(
            0, 0, velocityX, velocityY,
            Int.MIN_VALUE, Int.MAX_VALUE,
            Int.MIN_VALUE, Int.MAX_VALUE
        )
        val distances = intArrayOf(
            b.finalX,
            b.finalY
        )

        // Average span of one child; stays 1 when it cannot be measured.
        var avgPerView = 1.0f
        val childCount = layoutManager.childCount
        if (childCount != 0) {
            // These track the lowest and highest adapter positions among the attached children,
            // skipping children without a position.
            var minPosition = Int.MAX_VALUE
            var maxPosition = Int.MIN_VALUE
            var minChild: View? = null
            var maxChild: View? = null
            for (i in 0 until childCount) {
                val child = layoutManager.getChildAt(i)!!
                val pos = layoutManager.getPosition(child)
                if (pos == RecyclerView.NO_POSITION) continue
                if (pos < minPosition) { minPosition = pos; minChild = child }
                if (pos > maxPosition) { maxPosition = pos; maxChild = child }
            }
            if (minChild != null && maxChild != null) {
                // The span runs from the earliest start to the latest end. For example, positions
                // 2 to 5 covering 0 to 800 give 800 / 4 = 200 pixels per view.
                val closestStart = Math.min(helper.getDecoratedStart(minChild), helper.getDecoratedStart(maxChild))
                val farthestEnd = Math.max(helper.getDecoratedEnd(minChild), helper.getDecoratedEnd(maxChild))
                val totalSpan = farthestEnd - closestStart
                if (totalSpan != 0) {
                    avgPerView = (1.0f * totalSpan) / (maxPosition - minPosition + 1)
                }
            }
        }
        // This guards against a negative span, which would otherwise flip the jump direction.
        if (avgPerView <= 0) return 0
        // The larger-magnitude axis distance is divided by the span per view and rounded. For
        // example, a finalX of 1000 with 200 per view gives a jump of 5 positions.
        return Math.round((if (kotlin.math.abs(distances[0])
                > kotlin.math.abs(distances[1])) distances[0] else distances[1]) / avgPerView)
    }

    private fun getHorizontalHelper(layoutManager: RecyclerView.LayoutManager): OrientationHelper {
        // The !== identity check rebuilds the helper when a different layout manager is passed in,
        // even one of the same type.
        if (horizontalHelper == null || horizontalHelper!!.layoutManager !== layoutManager) {
            horizontalHelper =
                OrientationHelper.createHorizontalHelper(layoutManager)
        }
        return horizontalHelper!!
    }

    private fun getVerticalHelper(layoutManager: RecyclerView.LayoutManager): OrientationHelper {
        if (verticalHelper == null || verticalHelper!!.layoutManager !== layoutManager) {
            verticalHelper =
                OrientationHelper.createVerticalHelper(layoutManager)
        }
        return verticalHelper!!
    }
}
