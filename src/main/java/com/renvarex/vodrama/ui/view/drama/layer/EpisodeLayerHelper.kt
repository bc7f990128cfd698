/*
 * Holds companion-level helpers for the episode-selection layer: inflating and wiring its view,
 * seeking a player while adjusting its run state, and fitting a text into two lines with a
 * trailing ellipsis. The ellipsis logic measures candidates with StaticLayout at the view's
 * content width. It keeps a caller-given number of pixels free at the right end of the last line.
 */
package com.renvarex.vodrama.ui.view.drama.layer

import android.text.SpannableStringBuilder
import android.text.StaticLayout
import android.text.TextPaint
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import app.res.LayoutResourceIds
import com.bytedance.playerkit.player.Player
import com.renvarex.vodrama.databinding.LayerSelectEpisodeBinding
import com.renvarex.vodrama.util.CommonUtils

internal abstract class EpisodeLayerHelper {

    companion object {
        /**
         * Fixes the layer height, stores the binding on the SelectEpisodeLayer, wires the
         * all-series button through a safe click listener and the clear-screen area to
         * LayerClickListener action 0. It then applies the current orientation to the layer.
         */
        fun inflateEpisodeLayer(
            parent: FrameLayout,
            selectEpisode: SelectEpisodeLayer,
            layerHeightPx: Int
        ): View {
            val layerView = CommonUtils.inflateView(parent, LayoutResourceIds.layer_select_episode)
            layerView.layoutParams = layerView.layoutParams.apply { height = layerHeightPx }
            selectEpisode.binding = LayerSelectEpisodeBinding.bind(layerView)
            selectEpisode.binding?.tvLayer2AllSeries?.let {
                CommonUtils.setSafeClickListener(it, AllEpisodesClickAction(selectEpisode))
            }
            selectEpisode.binding?.flLayer2ClearScreen?.setOnClickListener(
                LayerClickListener(selectEpisode, 0)
            )
            val activity = selectEpisode.activity()
            selectEpisode.updateForScreenMode(
                CommonUtils.booleanOrFalse(activity?.let { CommonUtils.isActivityLandscape(it) })
            )
            return layerView
        }

        /**
         * Does nothing outside the playback state. A completed player is started before seeking.
         * Afterwards, any player that was paused or completed is started if it is not already
         * playing, so it ends up playing at the new position.
         */
        fun Player.seekPreservingState(position: Long) {
            if (!isInPlaybackState) return
            val wasPausedOrCompleted = isPaused || isCompleted
            if (isCompleted) start()
            seekTo(position)
            if (wasPausedOrCompleted && !isPlaying) start()
        }

        /**
         * Returns false and shows the full text when it fits in two lines, and returns true
         * whenever the text was shortened. The width is at least 1 so that a view not yet measured
         * still yields a layout.
         */
        fun ellipsizeText(textView: TextView, fullText: String, trailingReservePx: Int): Boolean {
            val availableCollapseWidth = (textView.width - textView.paddingLeft - textView.paddingRight)
                .coerceAtLeast(1)
            val paint = textView.paint
            val reserve = trailingReservePx.coerceAtLeast(0)
            val fullTwoLine = buildStaticLayout(fullText, paint, availableCollapseWidth)
            if (fullTwoLine.lineCount <= 2) {
                textView.text = fullText
                return false
            }
            val layout = buildStaticLayout(fullText, paint, availableCollapseWidth)
            // lastStart is where the second line begins; high becomes the end of the second line
            // with trailing whitespace removed.
            val lastStart = layout.getLineStart(1)
            var high = layout
                .getLineEnd(1)
                .coerceIn(0, fullText.length)
            while (high > lastStart && fullText[high - 1].isWhitespace()) high--
            val fullWithoutTail = fullText.substring(0, high)
            // First tries cutting exactly at the end of line two, with no ellipsis, as long as
            // that still leaves the reserved space free.
            if (fitsTwoLines(paint, availableCollapseWidth, reserve, fullWithoutTail)) {
                textView.text = fullWithoutTail
                return true
            }
            var low = lastStart + 1
            // 第二行没有可截取的内容时，只保留第一行
            if (low > high) {
                val firstLine = fullText.substring(0, layout.getLineEnd(0).coerceIn(0, fullText.length)).trim()
                textView.text = if (firstLine.isEmpty()) "..." else SpannableStringBuilder(firstLine).append("...")
                return true
            }
            var best = -1
            // Binary search for the longest cut whose trimmed prefix plus "..." fits. For example,
            // with lastStart 20 and high 40, mid is 30; if that fits, best becomes 30 and the
            // search moves to 31..40.
            while (low <= high) {
                val mid = (low + high) ushr 1
                val candidate = fullText.substring(0, mid).trim()
                if (candidate.isEmpty() || !fitsTwoLines(paint, availableCollapseWidth, reserve, "$candidate...")) {
                    high = mid - 1
                } else {
                    best = mid
                    low = mid + 1
                }
            }
            // best stays -1 when no cut fits, in which case the text is just "...".
            val safePrefix = if (best > 0) fullText.substring(0, best).trim() else ""
            textView.text = if (safePrefix.isEmpty()) "..." else SpannableStringBuilder(safePrefix).append("...")
            return true
        }

        /**
         * Fails above two lines. Otherwise the right edge of the last line must stay within width
         * minus reserve, floored at 1.
         */
        private fun fitsTwoLines(paint: TextPaint, width: Int, reserve: Int, text: String): Boolean {
            val layout = buildStaticLayout(text, paint, width)
            if (layout.lineCount > 2) {
                return false
            }
            val lastIndex = (layout.lineCount - 1).coerceAtLeast(0)
            val maxRight = (width - reserve).coerceAtLeast(1).toFloat()
            return layout.getLineRight(lastIndex) <= maxRight
        }

        private fun buildStaticLayout(text: String, paint: TextPaint, width: Int): StaticLayout {
            return StaticLayout.Builder.obtain(text, 0, text.length, paint, width)
                .setIncludePad(false)
                .build()
        }
    }
}
