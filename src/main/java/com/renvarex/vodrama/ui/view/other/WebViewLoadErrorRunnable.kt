/*
 * Posted after a page load error. Unless the activity is gone or a newer load has started, it
 * marks the page for reload and shows the error screen with a MainFrameErrorCallback.
 */
package com.renvarex.vodrama.ui.view.other

import com.renvarex.vodrama.base.BaseBindActivity

class WebViewLoadErrorRunnable(
    private val activity: WebViewActivity,
    private val errorCode: Int,
    defaultValue: Int?
) : Runnable {
    override fun run() {
        // Skip errors that belong to an earlier load
        if (activity.isFinishing || activity.isDestroyed || activity.loadCount != errorCode) {
            return
        }

        val callback = MainFrameErrorCallback(activity)

        activity.intent.getStringExtra("extra_url")
        activity.pendingReload = true

        BaseBindActivity.showLoadError(activity, callback, 3)
    }
}
