package com.renvarex.vodrama.ui.view.drama.layer

import bh.b_2
import com.renvarex.vodrama.ui.view.drama.SpeedSelectorPopup

internal class SlideDramaLayerInitListener4(
    private val dramaLayer: SlideDramaLayer,
) : b_2 {
    override fun invoke(p1: Any?): Any? {
        dramaLayer.dismiss()
        dramaLayer.layerHost()?.findLayer(DramaPopupLayer::class.java)?.dismiss()
        // Both layers are already dismissed even when the popup cannot be shown for lack of an
        // activity or anchor.
        val activity = dramaLayer.activity() ?: return rg.e_2.a
        val anchorView = dramaLayer.binding?.vLandSpeed ?: return rg.e_2.a
        dramaLayer.speedPopup?.dismiss()
        // Sensor-driven full-screen toggling stays off while the popup is open.
        // SlideDramaLayerShowSpeedPopupWindow2 turns it back on.
        dramaLayer.fullScreenLayer()?.setEnableToggleFullScreenBySensor(false)
        val selector = SpeedSelectorPopup(
            activity,
            com.bumptech.glide.d_2.c,
            SlideDramaLayerShowSpeedPopupWindow1(dramaLayer),
            SlideDramaLayerShowSpeedPopupWindow2(dramaLayer)
        )
        dramaLayer.speedPopup = selector
        selector.showAt(anchorView)
        return rg.e_2.a
    }

}
