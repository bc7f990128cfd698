/*
 * Posted to the UI thread by the rewards JS bridge for task types 4 and 5. It sends the user from
 * the rewards page back to MainActivity with the home tab selected. The task's type and index go
 * along as extras so the main screen can carry out the task.
 */
package com.renvarex.vodrama.ui.view.other

import android.content.Intent
import com.renvarex.vodrama.ui.view.main.HomeTab
import com.renvarex.vodrama.ui.view.main.MainActivity
import com.renvarex.vodrama.ui.view.main.MainTabRegistry
import com.renvarex.vodrama.util.CommonUtils

/**
 * mode 0 comes from task type 4 and mode 1 from type 5; both branches take exactly the same steps.
 */
class RewardTaskLauncher(private val activity: RewardsWebViewActivity, private val taskType: Int, private val markIdx: Int, private val mode: Int) : Runnable {
    override fun run() {
        when (mode) {
            0 -> {
                // When CommonUtils reports the activity dead, nothing is started.
                if (!CommonUtils.isActivityDead(activity)) {
                    val intent = Intent(activity, MainActivity::class.java)
                    intent.putExtra("reward_task_key", true)
                    // The home tab's index is looked up in MainTabRegistry at launch time rather
                    // than fixed in the intent.
                    intent.putExtra("switch_tab_key", MainTabRegistry.getInstance().indexOf(HomeTab::class))
                    intent.putExtra("taskType", taskType)
                    intent.putExtra("markIdx", markIdx)
                    activity.startActivity(intent)
                }
            }
            else -> {
                if (!CommonUtils.isActivityDead(activity)) {
                    val intent = Intent(activity, MainActivity::class.java)
                    intent.putExtra("reward_task_key", true)
                    intent.putExtra("switch_tab_key", MainTabRegistry.getInstance().indexOf(HomeTab::class))
                    intent.putExtra("taskType", taskType)
                    intent.putExtra("markIdx", markIdx)
                    activity.startActivity(intent)
                }
            }
        }
    }
}
