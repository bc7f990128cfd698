package com.renvarex.vodrama.ui.view.drama.layer

import android.view.View

/**
 * Touch layer of the feed player; same gestures as [PlayStateLayer], acting on the feed's
 * DramaLayer and InteractionLayer.
 */
class MiniPlayStateLayer(listener: SpeedGestureListener?) : PlayStateLayer(listener) {

    override fun routerKind(): Int = 4

    override fun createGestureHelper(view: View): LayerGestureHelper = LayerGestureHelper(view.context, this)

    override fun tag(): String = "mini_play_state"
}
