package com.renvarex.vodrama.ui.view.drama.layer

import bh.a_2

internal class SlideDramaLayerShowSpeedPopupWindow2(
    private val dramaLayer: SlideDramaLayer,
) : a_2 {
    override fun invoke(): Any? {
        // Sensor toggling returns only when both flags allow it. Opening the popup had turned it
        // off.
        dramaLayer.fullScreenLayer()?.setEnableToggleFullScreenBySensor(
            dramaLayer.sensorToggleEnabled && dramaLayer.sensorToggleAllowed
        )
        dramaLayer.speedPopup = null
        return rg.e_2.a
    }

}
