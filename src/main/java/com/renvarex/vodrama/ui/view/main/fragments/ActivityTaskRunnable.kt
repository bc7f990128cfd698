/*
 * Runs on the UI thread and hands a reward task to the main activity, together with the registry
 * index of the home tab, but only while the activity is neither destroyed nor finishing; every
 * mode value takes this same path.
 */
package com.renvarex.vodrama.ui.view.main.fragments

import com.renvarex.vodrama.ui.view.main.HomeTab
import com.renvarex.vodrama.ui.view.main.MainActivity
import com.renvarex.vodrama.ui.view.main.MainTabRegistry

internal class ActivityTaskRunnable(
    private val mode: Int,
    private val activity: MainActivity,
    private val taskType: Int,
    private val markIdx: Int,
) : Runnable {
    override fun run() { when (mode) {
        // The liveness check stops a dispatch into an activity that was torn down after this
        // runnable was posted.
        0 -> if (!activity.isDestroyed && !activity.isFinishing) { val idx = MainTabRegistry.instance.indexOf(HomeTab::class); activity.dispatchRewardTask(taskType, markIdx, idx) }
        else -> if (!activity.isDestroyed && !activity.isFinishing) { val idx = MainTabRegistry.instance.indexOf(HomeTab::class); activity.dispatchRewardTask(taskType, markIdx, idx) }
    } }
}
