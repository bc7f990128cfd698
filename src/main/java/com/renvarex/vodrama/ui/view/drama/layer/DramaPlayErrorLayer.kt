/*
 * Error overlay made of a centered TextView whose text is taken from lastError each time the layer
 * is shown. While bound, it listens to the playback controller through ErrorStateListener, and a
 * tap goes to LayerClickListener.
 */
package com.renvarex.vodrama.ui.view.drama.layer

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.bytedance.playerkit.player.PlayerException
import com.bytedance.playerkit.player.playback.PlaybackController
import com.bytedance.volc.vod.scenekit.ui.video.layer.base.BaseLayer

/**
 * Playback error overlay of the drama pages: shows the last player error; a tap retries.
 */
class DramaPlayErrorLayer : BaseLayer() {

    /**
     * Set this before show() so its message appears; a null error or message leaves the text
     * empty.
     */
    var lastError: PlayerException? = null
    private val listener = ErrorStateListener(this)

    override fun tag(): String = "play_error2"

    override fun createView(parent: ViewGroup): View {
        return TextView(parent.context).apply {
            layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER
            )
            setOnClickListener(LayerClickListener(this@DramaPlayErrorLayer, 2))
        }
    }

    override fun show() {
        // The text is set after super.show(); if getView() is not a TextView, it is left alone.
        super.show()
        (getView() as? TextView)?.text = lastError?.message
    }

    override fun onBindPlaybackController(controller: PlaybackController) {
        // The listener is held in one field, so the same object is removed on unbind.
        controller.addPlaybackListener(listener)
    }

    override fun onUnbindPlaybackController(controller: PlaybackController) {
        controller.removePlaybackListener(listener)
    }
}
