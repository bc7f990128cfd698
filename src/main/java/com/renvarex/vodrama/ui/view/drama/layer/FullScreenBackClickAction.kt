/*
 * Handles the full-screen back button by toggling the full-screen layer, when one is returned.
 */
package com.renvarex.vodrama.ui.view.drama.layer


internal class FullScreenBackClickAction(
    private val dramaLayer: DramaLayer,
) : (Any?) -> Any? {
    override fun invoke(view: Any?): Any? {
        dramaLayer.fullScreenLayer()?.toggle(true)
        return Unit
    }

}
