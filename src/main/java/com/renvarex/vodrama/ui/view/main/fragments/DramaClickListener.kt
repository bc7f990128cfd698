/*
 * Makes its DramaFragment refresh its data and then reports the click to the auto-track helper;
 * kind 0 and every other kind value lead to the same two calls.
 */
package com.renvarex.vodrama.ui.view.main.fragments

import android.view.View
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class DramaClickListener(val fragment: DramaFragment, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                fragment.refreshData()
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
            else -> {
                fragment.refreshData()
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        }
    }
}
