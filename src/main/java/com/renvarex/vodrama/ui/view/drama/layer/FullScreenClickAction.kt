/*
 * Hides the full-screen button and then toggles the full-screen layer, when dramaLayer returns
 * one.
 */
package com.renvarex.vodrama.ui.view.drama.layer

import android.view.View

internal class FullScreenClickAction(
    private val dramaLayer: DramaLayer,
) : (Any?) -> Any? {
    override fun invoke(view: Any?): Any? {
        dramaLayer.binding?.tvFullScreen?.visibility = View.GONE
        dramaLayer.fullScreenLayer()?.toggle(true)
        return Unit
    }

}
