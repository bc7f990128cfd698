/*
 * Runs when the speed popup closes: it turns sensor full-screen toggling back on only if both
 * layer flags allow it, and clears the popup reference.
 */
package com.renvarex.vodrama.ui.view.drama.layer


internal class LayerSpeedPopupDismissedCallback(
    private val dramaLayer: DramaLayer,
) : () -> Any? {
    override fun invoke(): Any? {
        dramaLayer.fullScreenLayer()?.setEnableToggleFullScreenBySensor(
            dramaLayer.sensorToggleEnabled && dramaLayer.sensorToggleAllowed
        )
        dramaLayer.speedPopup = null
        return Unit
    }

}
