/*
 * Handles a speed choice by broadcasting it on EventBus and clearing the fragment's popup
 * reference.
 */
package com.renvarex.vodrama.ui.view.drama

import event.PlayerEvent
import org.greenrobot.eventbus.EventBus

class DetailSpeedSelectedCallback(
    private val fragment: DramaDetailFragment
) : (Any) -> Any {
    override fun invoke(value: Any): Any {
        // Any Number type is accepted; a non-Number value throws ClassCastException.
        val speed = (value as Number).toFloat()
        // Posts the chosen playback speed as an event
        EventBus.getDefault().post(PlayerEvent(200004, speed, 4))
        fragment.speedPopup = null
        return Unit
    }
}
