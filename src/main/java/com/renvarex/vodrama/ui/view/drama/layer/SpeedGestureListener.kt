package com.renvarex.vodrama.ui.view.drama.layer

/**
 * Speed views driven by the long-press 2x gesture: the bottom speed indicator and the lock tip.
 */
interface SpeedGestureListener {
    fun isShowing(): Boolean

    fun refresh(show: Boolean) {}

    fun updateSpeedTip(isDown: Boolean) {}

    fun isSpeedGestureBlocked(): Boolean = false

    fun getCustomDismissDelay(): Long = 0L
}
