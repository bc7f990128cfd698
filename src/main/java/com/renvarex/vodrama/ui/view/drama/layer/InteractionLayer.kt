package com.renvarex.vodrama.ui.view.drama.layer

/**
 * Feed progress bar: the detail page's [BottomProgressLayer] with the feed's argument order
 * (buffer percent first).
 */
class InteractionLayer : BottomProgressLayer() {

    override fun tag(): String = "interaction"

    fun setProgress(bufferPercent: Int, position: Long, duration: Long) {
        setProgress(position, duration, bufferPercent)
    }
}
