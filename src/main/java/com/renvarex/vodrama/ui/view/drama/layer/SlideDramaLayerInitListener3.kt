package com.renvarex.vodrama.ui.view.drama.layer

import bh.b_2

internal class SlideDramaLayerInitListener3(
    private val dramaLayer: SlideDramaLayer,
) : b_2 {
    /**
     * Same toggle as the full-screen button, without hiding that button.
     */
    override fun invoke(p1: Any?): Any? {
        dramaLayer.fullScreenLayer()?.toggle(true)
        return rg.e_2.a
    }

}
