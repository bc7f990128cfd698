/*
 * Exposes ActivityPopupManager.instance as a no-argument function for callers expecting a
 * provider.
 */
package com.renvarex.vodrama.ui.view.popup

/**
 * 单例 Provider
 */
internal object ActivityPopupManagerProvider : () -> ActivityPopupManager {
    override fun invoke(): ActivityPopupManager {
        return ActivityPopupManager.instance
    }
}
