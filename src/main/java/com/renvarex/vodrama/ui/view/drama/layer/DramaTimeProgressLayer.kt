/*
 * Shows the playback position and total duration as text in a dialog raised above the bottom edge.
 * currentPosition is shared by setCurrentPosition, show and dismiss. A value stored before show is
 * kept, zero means fall back to the player's own position, and dismiss resets it to zero.
 */
package com.renvarex.vodrama.ui.view.drama.layer

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import app.res.LayoutResourceIds
import app.res.ViewIds

import com.bytedance.volc.vod.scenekit.ui.video.layer.Layers
import com.bytedance.volc.vod.scenekit.ui.video.layer.base.DialogLayer
import com.bytedance.volc.vod.scenekit.utils.TimeUtils
import com.bytedance.volc.vod.scenekit.utils.UIUtils

class DramaTimeProgressLayer : DialogLayer() {

    private var currentProgressView: TextView? = null
    private var durationView: TextView? = null

    private var currentPosition: Long = 0
    private var dismissPending: Boolean = false

    override fun tag(): String = "drama_time_progress_dialog"

    override fun backPressedPriority(): Int = Layers.BackPriority.TIME_PROGRESS_DIALOG_LAYER_PRIORITY

    override fun onVideoViewPlaySceneChanged(oldState: Int, newState: Int) = Unit

    override fun createDialogView(parent: ViewGroup): View {
        val view = LayoutInflater.from(parent.context)
            .inflate(LayoutResourceIds.vevod_mini_drama_video_time_progress_dialog, parent, false)
        currentProgressView = view.findViewById(ViewIds.currentProgress)
        durationView = view.findViewById(ViewIds.duration)

        // 调整整个布局的位置，向上移动一些
        val layoutParams = view.layoutParams
        if (layoutParams is ViewGroup.MarginLayoutParams) {
            // 103 dp is converted to pixels for the device density, and only when the inflated
            // layout params support margins.
            layoutParams.bottomMargin = UIUtils.dip2Px(parent.context, 103f).toInt()
        }

        // When the dismiss animation ends, dismiss() runs, which also clears the stored position.
        setAnimateDismissListener(object : android.animation.AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: android.animation.Animator) = dismiss()
        })

        return view
    }

    override fun dismiss() {
        if (dismissPending) {
            dismissPending = false
        }
        // Resetting to zero makes the next show() read the player's position instead of reusing
        // the last one.
        currentPosition = 0
        super.dismiss()
    }

    fun setCurrentPosition(currentPosition: Long, duration: Long) {
        this.currentPosition = currentPosition
        // While hidden, only the position is stored; show() renders it later together with the
        // player's duration.
        if (isShowing) {
            currentProgressView?.text = TimeUtils.time2String(currentPosition)
            durationView?.text = TimeUtils.time2String(duration)
        }
    }

    override fun show() {
        super.show()
        val player = player()
        // Outside a playback state nothing is rendered, so the views keep whatever text they had.
        if (player != null && player.isInPlaybackState) {
            // Zero stands for "no position given", so a real position of 0 ms is also replaced by
            // the player's value.
            if (currentPosition == 0L) {
                currentPosition = player.currentPosition
            }
            setCurrentPosition(currentPosition, player.duration)
        }
    }
}
