/*
 * Runnable that calls back into the dispatcher and drains its popup queue.
 */
package com.renvarex.vodrama.ui.view.popup

internal class PopupRunnable(
    private val popup: PopupDispatcher,
    private val kind: Int
) : Runnable {
    override fun run() {
        // Every kind value, including any not listed, runs the same drainQueue call.
        when (kind) {
            0 -> popup.drainQueue()
            1 -> popup.drainQueue()
            2 -> popup.drainQueue()
            else -> popup.drainQueue()
        }
    }
}
