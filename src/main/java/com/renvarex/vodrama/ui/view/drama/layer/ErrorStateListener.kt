package com.renvarex.vodrama.ui.view.drama.layer

import com.bytedance.playerkit.player.event.StateError
import com.bytedance.playerkit.utils.event.Dispatcher
import com.bytedance.playerkit.utils.event.Event

/**
 * Shows the error layer on a playback error and dismisses it on scene changes.
 */
internal class ErrorStateListener(private val layer: DramaPlayErrorLayer) : Dispatcher.EventListener {
    /**
     * On 2009 the error is stored before show(), so lastError is already set when show() runs;
     * 10002 and 10003 dismiss the layer.
     */
    override fun onEvent(event: Event) {
        when (event.code()) {
            2009 -> {
                layer.lastError = event.cast(StateError::class.java).e
                layer.show()
            }
            10002, 10003 -> layer.dismiss()
        }
    }

}
