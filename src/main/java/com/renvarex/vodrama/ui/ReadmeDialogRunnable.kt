/*
 * Shows the privacy readme dialog over SplashActivity only while the activity and its fragment
 * manager can still take it, and wires the agree, disagree and browse-only choices to actions
 * built for that activity.
 */
package com.renvarex.vodrama.ui

import com.renvarex.vodrama.util.CommonUtils
import com.renvarex.vodrama.widget.ReadmeWithBrowserDialog

class ReadmeDialogRunnable(private val activity: SplashActivity) : Runnable {
    override fun run() {
        if (CommonUtils.isActivityDead(activity)) return

        if (CommonUtils.isActivityDead(activity)) return

        val fm = activity.supportFragmentManager
        // Showing the dialog after state is saved would make the fragment commit throw, so in that
        // case it is skipped.
        if (fm.isDestroyed || fm.isStateSaved) return
        val dialog = ReadmeWithBrowserDialog()
        dialog.onAgree = privacyAgreedAction(activity)
        dialog.onDisagree = finishSplashAction(activity)
        dialog.onOpenBrowser = browseOnlyAction(activity)
        dialog.show(fm, "ReadmeWithBrowserDialog")
    }
}
