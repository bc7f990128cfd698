/*
 * Opens a web page from the tracked current activity, if any, with the key stripped of 《 and 》 and
 * the value.
 */
package com.renvarex.vodrama.util

import com.renvarex.vodrama.base.ActivityTracker
import web.WebPageLauncher

class PrivacySpannableHandler() : (String, String) -> Unit {
    override fun invoke(key: String, value: String) {
        val currentActivity = ActivityTracker.currentActivity ?: return
        WebPageLauncher.open(
            currentActivity,
            key.replace("《", "").replace("》", ""),
            value
        )
    }
}
