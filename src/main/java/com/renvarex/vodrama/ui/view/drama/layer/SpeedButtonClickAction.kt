/*
 * Opens the speed selector from the full-screen speed button: it dismisses this layer and the
 * InteractionLayer, replaces any open popup, and shows a SpeedSelectorPopup seeded with
 * SpeedLockState.speed whose select and dismiss handlers are the two layer callbacks.
 */
package com.renvarex.vodrama.ui.view.drama.layer

import com.renvarex.vodrama.ui.view.drama.SpeedSelectorPopup

internal class SpeedButtonClickAction(
    private val dramaLayer: DramaLayer,
) : (Any?) -> Any? {
    override fun invoke(view: Any?): Any? {
        dramaLayer.dismiss()
        dramaLayer.layerHost()?.findLayer(InteractionLayer::class.java)?.dismiss()
        // Without an activity or an anchor view it returns early, before the sensor toggle is
        // switched off.
        val activity = dramaLayer.activity() ?: return Unit
        val anchorView = dramaLayer.binding?.tvFullScreenSpeed ?: return Unit
        dramaLayer.speedPopup?.dismiss()
        // Sensor-driven full-screen toggling stays off while the popup is open.
        // LayerSpeedPopupDismissedCallback turns it back on.
        dramaLayer.fullScreenLayer()?.setEnableToggleFullScreenBySensor(false)
        val selector = SpeedSelectorPopup(
            activity,
            SpeedLockState.speed,
            { LayerSpeedSelectedCallback(dramaLayer).invoke(it) },
            { LayerSpeedPopupDismissedCallback(dramaLayer).invoke() }
        )
        dramaLayer.speedPopup = selector
        selector.showAt(anchorView)
        return Unit
    }

}
