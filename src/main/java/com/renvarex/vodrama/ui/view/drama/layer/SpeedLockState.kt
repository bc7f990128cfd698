package com.renvarex.vodrama.ui.view.drama.layer

/**
 * Playback speed shared by every page: the speed to keep and whether 2x is locked by the swipe-up
 * gesture.
 */
object SpeedLockState {
    @JvmField
    var locked = false

    @JvmField
    var speed = 1.0f
}
