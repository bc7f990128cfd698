/*
 * Keeps the episode dialog in step with its bottom sheet. While the sheet slides, it resizes the
 * status spacer and cross-fades the top indicator with the close button. On the expanded, hidden
 * and half-expanded states it updates opacity, the close button and playback. It writes lastState
 * and reads the flag set by BottomSheetRunnable.
 */
package com.renvarex.vodrama.ui.view.drama.dialog

import android.view.View
import android.view.ViewGroup
import com.renvarex.vodrama.util.CommonUtils
import kotlin.jvm.internal.Ref
import com.google.android.material.bottomsheet.BottomSheetBehavior

class BottomSheetStateCallback(
    private val lastState: Ref.IntRef,
    private val dialog: EpisodeSelectDialog,
    private val hasShownInitialHalf: Ref.BooleanRef
) : BottomSheetBehavior.BottomSheetCallback() {
    override fun onSlide(bottomSheet: View, slideOffset: Float) {
        EpisodeSelectDialog.reportItemOffset(dialog,bottomSheet)

        val top = bottomSheet.top
        // Spacer height is the distance from the sheet top up to orientationState and is never
        // negative: 100 with top 40 gives 60, and top 150 gives 0.
        val space = dialog.orientationState-top
        val y = if (space<0) 0 else space
        dialog.binding?.spaceStatus?.let {
            val lp = it.layoutParams as ViewGroup.MarginLayoutParams
            lp.height = y
            it.layoutParams = lp
        }

        // Offset 0.25 gives indicator alpha 0.75 and close alpha 0.25; negative offsets while
        // hiding count as 0.
        val clampedOffset = slideOffset.coerceIn(0f, 1f)
        dialog.binding?.indicatorTop?.let {
            it.alpha = 1 - clampedOffset
        }

        dialog.binding?.close?.let {
            it.alpha =clampedOffset
        }
    }

    override fun onStateChanged(bottomSheet: View, newState: Int) {
        when (newState) {
            3 -> {
                lastState.element = 3
                dialog.binding?.dimBg?.alpha = 1f
                bottomSheet.alpha = 1f
                dialog.binding?.close?.isEnabled = true
                EpisodeSelectDialog.reportItemOffset(dialog,bottomSheet)
                // Playback is paused and played is set only when orientation is not enabled; the
                // hidden branch undoes both.
                if (!dialog.enableOrientation) {
                    CommonUtils.sendLocalBroadcast("action_pause")
                    dialog.played = true
                }
            }

            5 -> {
                // Hidden reports that arrive before the dialog is initialized are ignored, so
                // nothing is dismissed.
                if (!dialog.initialized) return
                dialog.binding?.close?.isEnabled = false
                EpisodeSelectDialog.reportItemOffset(dialog,bottomSheet)
                if (!dialog.enableOrientation) {
                    CommonUtils.sendLocalBroadcast("action_play")
                    dialog.played = false // 清除标记
                }
                dialog.dismiss()
            }

            // 半屏状态
            6 -> {
                lastState.element = 6
                if (hasShownInitialHalf.element) {
                    dialog.binding?.dimBg?.alpha = 1f
                    bottomSheet.alpha = 1f
                }
                dialog.binding?.close?.isEnabled = true
                EpisodeSelectDialog.reportItemOffset(dialog,bottomSheet)
            }
        }
    }
}
