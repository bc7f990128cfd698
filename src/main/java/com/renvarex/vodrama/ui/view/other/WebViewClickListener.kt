/*
 * Click handler for WebViewActivity. Mode 0 either steps back in the page history or closes the
 * screen via goBackOrFinish; any other mode closes the screen at once.
 */
package com.renvarex.vodrama.ui.view.other

import android.view.View
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class WebViewClickListener(private val activity: WebViewActivity, private val mode: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (mode) {
            0 -> {
                activity.goBackOrFinish()
                // In both modes, the click is reported to Sensors Data auto-track after the action
                // runs.
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
            else -> {
                activity.finish()
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
        }
    }
}
