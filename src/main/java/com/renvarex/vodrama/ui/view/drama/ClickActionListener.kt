/*
 * Handles clicks for a ComplianceDetailFragment: action 0 acts as a back button and any other
 * value calls onActionClick.
 */
package com.renvarex.vodrama.ui.view.drama

import android.view.View
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class ClickActionListener(
    val fragment: ComplianceDetailFragment,
    val action: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (action) {
            0 -> {
                // Finishes the activity only when onBackPressed returns false, meaning the
                // fragment did not consume the press.
                if (!fragment.onBackPressed()) {
                    fragment.activity?.finish()
                }
            }
            else -> {
                fragment.onActionClick()
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
}
