/*
 * Button handler for AgreementLoginDialogFragment: action 0 only dismisses; any other action
 * dismisses and then runs confirmAction.
 */
package com.renvarex.vodrama.ui.view.drama.dialog

import android.view.View
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class AgreementLoginClickListener(
    private val dialog: AgreementLoginDialogFragment,
    private val action: Int
) : View.OnClickListener {
    override fun onClick(v: View,) {
        when (action) {
            0 -> dialog.dismissAllowingStateLoss()
            else -> {
                dialog.dismissAllowingStateLoss()
                // Runs after the dismiss request; a null confirmAction is skipped.
                dialog.confirmAction?.invoke()
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
