package com.renvarex.vodrama.app

/**
 * An observer that ActivityTracker tells, by its tag, when the app comes to the foreground.
 */
interface AppObserver {
    val tag: String
}
