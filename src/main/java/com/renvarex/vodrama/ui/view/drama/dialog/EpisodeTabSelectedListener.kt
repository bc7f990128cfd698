package com.renvarex.vodrama.ui.view.drama.dialog

import android.widget.TextView
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.c_2
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.renvarex.vodrama.util.CommonUtils
import app.res.ResourceIds

/**
 * a and b both apply the episode colour and c applies grey; tabs whose custom view is not a
 * TextView are left unchanged.
 */
class EpisodeTabSelectedListener : c_2 {
    override fun a(tab: TabLayout.Tab) {
        val tabView = tab.customView as? TextView
        tabView?.setTextColor(CommonUtils.getColor(ResourceIds.color_tab_episode))
    }

    override fun b(tab: TabLayout.Tab) {
        val tabView = tab.customView as? TextView
        // 选中
        tabView?.setTextColor(CommonUtils.getColor(ResourceIds.color_tab_episode))
        SensorsDataAutoTrackHelper.trackTabLayoutSelected(this, tab)
    }

    override fun c(tab: TabLayout.Tab) {
        // 未选中
        val tabView = tab.customView as? TextView
        tabView?.setTextColor(CommonUtils.getColor(ResourceIds.color_999999))
    }
}
