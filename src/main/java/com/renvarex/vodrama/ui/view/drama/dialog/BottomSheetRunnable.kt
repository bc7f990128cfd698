/*
 * Task that opens the episode sheet half way: it turns a 500 dp target into a ratio of the
 * container height, applies that as the half-expanded ratio, switches to that state, then sets the
 * shared flag on a later message.
 */
package com.renvarex.vodrama.ui.view.drama.dialog

import android.view.View
import android.widget.RelativeLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.renvarex.vodrama.util.CommonUtils
import kotlin.jvm.internal.Ref

class BottomSheetRunnable(
    private val bottomSheet: RelativeLayout,
    private val behavior: BottomSheetBehavior<*>,
    private val hasShownInitialHalf: Ref.BooleanRef,
    private val dialog: EpisodeSelectDialog
) : Runnable {
    override fun run() {
        // 优先取父容器高度，不可用时取弹窗自身高度
        val parentHeight = (bottomSheet.parent as? View)?.height?.takeIf { it > 0 }
        val contentHeight = parentHeight ?: bottomSheet.height


        // 计算半屏的 fraction 值
        val halfScreenHeight = (CommonUtils.dpToPx(500)).toFloat()
        // Example: a 1500 px target over 2000 px gives 0.75; a height of 0 gives Infinity, which
        // is clamped to 0.95.
        val halfFraction = (halfScreenHeight / contentHeight)
            .coerceIn(0.05f, 0.95f) // 限制在 5%-95% 范围内

        // 设置锚点偏移为半屏高度（对应的 fraction 值）
        behavior.halfExpandedRatio = halfFraction

        // 展开到半屏状态
        behavior.state = BottomSheetBehavior.STATE_HALF_EXPANDED
        bottomSheet.post { hasShownInitialHalf.element = true }

    }
}
