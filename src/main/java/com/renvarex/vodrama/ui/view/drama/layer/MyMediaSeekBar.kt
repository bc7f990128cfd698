/*
 * Shows a horizontal bar: position text, a seek bar that takes the spare width, then duration
 * text. Progress runs on a fixed 0–1000 scale. The duration stored by `setDuration` converts
 * between milliseconds and that scale in both directions. User drags reach the `OnSeekListener` in
 * three steps: start on touch down, peek on each user-driven change, and end with the final
 * position on release. Playback updates come in through `setCurrentPosition` and move the bar
 * without reporting a seek.
 */
package com.renvarex.vodrama.ui.view.drama.layer

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import app.res.ViewIds
import com.bytedance.volc.vod.scenekit.utils.TimeUtils

/**
 * Player progress bar: a seek bar between the position and duration texts (texts only in
 * landscape); the buffered part shows as secondary progress.
 */
class MyMediaSeekBar(context: Context) : LinearLayout(context) {

    interface OnSeekListener {
        fun onSeekStart()

        fun onSeekPeek(position: Long)

        fun onSeekEnd(position: Long)
    }

    private val seekBar = SeekBar(context).apply { id = ViewIds.seekBar }
    private val positionText = TextView(context)
    private val durationText = TextView(context)
    private var duration = 0L
    private var listener: OnSeekListener? = null

    /** The seek bar itself, whose thumb shows whether seeking is enabled. */
    val thumbView: View? get() = seekBar

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        addView(positionText)
        addView(seekBar, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(durationText)
        // A range of 1000 makes progress a per-mille of the duration. For example, progress 250 of
        // a 90_000 ms video is 22_500 ms.
        seekBar.max = 1000
        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(bar: SeekBar, progress: Int, fromUser: Boolean) {
                // The `fromUser` filter keeps `setCurrentPosition` from echoing back as a seek
                // peek.
                if (fromUser) listener?.onSeekPeek(positionOf(progress))
            }

            override fun onStartTrackingTouch(bar: SeekBar) {
                listener?.onSeekStart()
            }

            override fun onStopTrackingTouch(bar: SeekBar) {
                listener?.onSeekEnd(positionOf(bar.progress))
            }
        })
    }

    /**
     * Multiplying before dividing keeps precision. With no duration set, every progress value maps
     * to 0.
     */
    private fun positionOf(progress: Int): Long = duration * progress / 1000

    fun setOnSeekListener(listener: OnSeekListener?) {
        this.listener = listener
    }

    /**
     * Until this is called the duration is 0, so `setCurrentPosition` keeps the bar at 0 and drags
     * report position 0.
     */
    fun setDuration(duration: Long) {
        this.duration = duration
        durationText.text = TimeUtils.time2String(duration)
    }

    fun setCurrentPosition(position: Long) {
        positionText.text = TimeUtils.time2String(position)
        // For example, position 30_000 of 120_000 gives 250. The zero check avoids dividing by
        // zero before a duration is known.
        seekBar.progress = if (duration > 0) (position * 1000 / duration).toInt() else 0
    }

    fun setCachePercent(percent: Int) {
        // A buffer percent of 0–100 becomes 0–1000 on the bar's scale. For example, 45 becomes
        // 450.
        seekBar.secondaryProgress = percent * 10
    }

    fun setTextVisibility(visible: Boolean) {
        val v = if (visible) View.VISIBLE else View.GONE
        positionText.visibility = v
        durationText.visibility = v
    }
}
