package com.renvarex.vodrama.ui.view.drama.dialog

import android.view.View
import com.google.android.material.tabs.TabLayout
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.ss.ttvideoengine.j_2

class TabClickListener(
    private val tabLayout: TabLayout,
    private val tab: TabLayout.Tab,
    private val dialog: EpisodeSelectDialogFragment,
    private val position: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        tabLayout.k(tab, true)

        // Posted rather than run directly, so it runs after this click returns; skipped when
        // binding or recyclerview is null.
        dialog.binding?.recyclerview?.post(
            j_2(
                position,
                7,
                dialog
            )
        )
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
