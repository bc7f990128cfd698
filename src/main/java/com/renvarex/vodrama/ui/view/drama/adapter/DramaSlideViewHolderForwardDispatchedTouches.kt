/*
 * Suspends collecting the root layout's dispatch flow and replays a copy of each touch onto the
 * interaction layer's view while both views are attached.
 */
package com.renvarex.vodrama.ui.view.drama.adapter

import android.view.MotionEvent

internal suspend fun DramaSlideViewHolder.forwardDispatchedTouches() {
    val root = rootLayout ?: return
    root.dispatchFlow?.collect { event ->
        if (!itemView.isAttachedToWindow) {
            return@collect
        }
        // The copy is recycled in finally, so the emitted event itself is never dispatched or
        // recycled here.
        val syntheticEvent = MotionEvent.obtain(event)
        try {
            interactionLayer.view?.let { pressDelegate ->
                if (pressDelegate.isAttachedToWindow) {
                    pressDelegate.dispatchTouchEvent(syntheticEvent)
                }
            }
        } finally {
            syntheticEvent.recycle()
        }
    }
}
