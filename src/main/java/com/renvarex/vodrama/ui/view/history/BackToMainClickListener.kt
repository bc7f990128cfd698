/*
 * Asks the hosting MainActivity to switch to tab 1, then reports the click to Sensors tracking.
 * Type 0 casts the fragment to FollowFragment and any other type to HistoryFragment, so a
 * mismatched fragment throws ClassCastException.
 */
package com.renvarex.vodrama.ui.view.history

import android.view.View
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.renvarex.vodrama.base.BaseVmBindFragment
import com.renvarex.vodrama.ui.view.main.MainActivity

class BackToMainClickListener(private val fragment: BaseVmBindFragment<*, *>, private val type: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (type) {
            0 -> ((fragment as FollowFragment).activity as? MainActivity)?.switchTab(1)
            else -> ((fragment as HistoryFragment).activity as? MainActivity)?.switchTab(1)
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
