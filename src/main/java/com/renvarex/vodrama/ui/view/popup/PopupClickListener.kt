/*
 * Handles a click on ActivityPopupDialog: cases 2 and 3 claim owner.good unless it is loading,
 * every other index dismisses, and each click is then reported to Sensors auto-track.
 */
package com.renvarex.vodrama.ui.view.popup

import android.view.View
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

// caseIndex selects which of the dialog's buttons this listener serves
class PopupClickListener(
    val owner: ActivityPopupDialog,
    val caseIndex: Int,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (caseIndex) {
            0, 1, 4 -> owner.dismiss()
            2, 3 -> if (!owner.loading) owner.onClaim(owner.good)
            else -> owner.dismiss()
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
