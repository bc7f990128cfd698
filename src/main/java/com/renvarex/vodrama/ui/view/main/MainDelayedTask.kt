/*
 * Runs a delayed notification guide step on MainActivity, chosen by mode. Mode 0 shows the theater
 * guide dialog when the home tab is current. Mode 1 calls maybeShowNotifyGuide. Any other mode
 * requests the system permission when the drama tab is current.
 */
package com.renvarex.vodrama.ui.view.main

import androidx.lifecycle.Lifecycle

import com.renvarex.vodrama.push.pushNotifyGuideHelper

/**
 * MainActivity 延迟引导任务收口类。
 */
class MainDelayedTask(
    val activity: MainActivity,
    val mode: Int
) : Runnable {

    override fun run() {
        activity.run {
            when (mode) {
                0 -> {
                    // The guide runs only if the activity is not finishing or destroyed and is at
                    // least resumed, because the task runs later than it was scheduled.
                    if (!isFinishing && !isDestroyed && lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                        val tabFragments = getTabFragments()
                        val isHomeTab = tabFragments.getOrNull(currentTabIndex) is HomeTab
                        if (isHomeTab) {
                            pushNotifyGuideHelper.showTheaterGuideDialog(this, MainActivityNotifySettingsAction(this))
                        }
                    }
                }

                1 -> maybeShowNotifyGuide()
                else -> {
                    if (!isFinishing && !isDestroyed && lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                        val tabFragments = getTabFragments()
                        val isDramaTab = tabFragments.getOrNull(currentTabIndex) is DramaTab
                        if (isDramaTab) {
                            pushNotifyGuideHelper.tryRequestSystemPermissionAfterDrama(this, notifyGuideLauncher)
                        }
                    }
                }
            }
        }
    }
}
