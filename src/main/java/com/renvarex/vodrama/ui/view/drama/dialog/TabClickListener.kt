/*
 * Tab click handler that selects its tab and scrolls the episode grid so the first item of that
 * 30-item page sits at the top.
 */
package com.renvarex.vodrama.ui.view.drama.dialog

import android.view.View
import com.google.android.material.tabs.TabLayout
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class TabClickListener(
    private val tabLayout: TabLayout,
    private val tab: TabLayout.Tab,
    private val dialog: EpisodeSelectDialog,
    private val position: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        tabLayout.selectTab(tab, true)

        // Posted to run after the current message; position 2 scrolls to item 60 at offset 0.
        dialog.binding?.recyclerview?.post(
            Runnable {
                (dialog.binding?.recyclerview?.layoutManager as? androidx.recyclerview.widget.GridLayoutManager)
                    ?.scrollToPositionWithOffset(position * 30, 0)
            }
        )
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
