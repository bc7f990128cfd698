/*
 * Click listener for the main screen's bottom tabs: mode 0 is the drama tab, 1 is home, 2 is
 * rewards and any other mode is the mine tab. Each click looks up the tab's index in the shared
 * tab registry and switches to it when found. The click is always reported to the analytics
 * auto-track helper.
 */
package com.renvarex.vodrama.ui.view.main

import android.view.View

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class TabClickListener(
    val activity: MainActivity,
    val mode: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        activity.run {
            when (mode) {
                0 -> {
                    val dramaTabIndex = tabManager.indexOf(DramaTab::class)
                    // A negative index means this tab type is not registered, so only the click is
                    // tracked and no switch happens.
                    if (dramaTabIndex < 0) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(view)
                    } else {
                        // switchTab runs before tracking, so the tracked click follows the tab
                        // change.
                        switchTab(dramaTabIndex)
                        SensorsDataAutoTrackHelper.trackViewOnClick(view)
                    }
                }

                1 -> {
                    val homeTabIndex = tabManager.indexOf(HomeTab::class)
                    if (homeTabIndex < 0) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(view)
                    } else {
                        switchTab(homeTabIndex)
                        SensorsDataAutoTrackHelper.trackViewOnClick(view)
                    }
                }

                2 -> {
                    val rewardsTabIndex = tabManager.indexOf(RewardsTab::class)
                    if (rewardsTabIndex < 0) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(view)
                    } else {
                        switchTab(rewardsTabIndex)
                        SensorsDataAutoTrackHelper.trackViewOnClick(view)
                    }
                }

                else -> {
                    val mineTabIndex = tabManager.indexOf(MineTab::class)
                    if (mineTabIndex < 0) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(view)
                    } else {
                        switchTab(mineTabIndex)
                        SensorsDataAutoTrackHelper.trackViewOnClick(view)
                    }
                }
            }
        }
    }
}
