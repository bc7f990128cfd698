package com.renvarex.vodrama.ui.view.drama

import callback.Callback
import event.PlayerEvent
import app.identity.d_2
import unit.UnitValue

class DramaDetailFragmentShowSpeedPopupWindow1(
    private val fragment: DramaDetailFragment
) : Callback {
    override fun invoke(value: Any): Any {
        // Any Number is accepted, so an Int 2 becomes 2.0f.
        val speed = (value as Number).toFloat()
        // Posts the chosen playback speed as an event
        d_2.b().f(PlayerEvent(200004, speed, 4))
        // The field is cleared only after the speed event is posted.
        fragment.speedPopup = null
        return UnitValue.INSTANCE
    }
}
