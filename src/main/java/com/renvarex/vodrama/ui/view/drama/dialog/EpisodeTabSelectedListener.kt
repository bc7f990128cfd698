package com.renvarex.vodrama.ui.view.drama.dialog

import android.widget.TextView
import com.google.android.material.tabs.TabLayout
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.renvarex.vodrama.util.CommonUtils
import app.res.ResourceIds

/**
 * Reselect and select both apply the episode colour and unselect applies grey; tabs whose custom view is not a
 * TextView are left unchanged.
 */
class EpisodeTabSelectedListener : TabLayout.OnTabSelectedListener {
    override fun onTabReselected(tab: TabLayout.Tab) {
        val tabView = tab.customView as? TextView
        tabView?.setTextColor(CommonUtils.getColor(ResourceIds.color_tab_episode))
    }

    override fun onTabSelected(tab: TabLayout.Tab) {
        val tabView = tab.customView as? TextView
        // 选中
        tabView?.setTextColor(CommonUtils.getColor(ResourceIds.color_tab_episode))
        SensorsDataAutoTrackHelper.trackTabLayoutSelected(this, tab)
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {
        // 未选中
        val tabView = tab.customView as? TextView
        tabView?.setTextColor(CommonUtils.getColor(ResourceIds.color_999999))
    }
}
