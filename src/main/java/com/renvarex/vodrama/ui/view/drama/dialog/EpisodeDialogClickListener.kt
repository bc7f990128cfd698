/*
 * Click handler for the episode dialog: actions 0, 1 and 2 only dismiss; any other action also
 * clears played and broadcasts action_play after dismissing.
 */
package com.renvarex.vodrama.ui.view.drama.dialog

import android.view.View
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.renvarex.vodrama.util.CommonUtils

class EpisodeDialogClickListener(
    private val dialog: EpisodeSelectDialog,
    private val action: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (action) {
            0 -> dialog.dismiss()
            1 -> dialog.dismiss()
            2 -> dialog.dismiss()
            else -> {
                // Cleared before dismiss, as in the hidden-state branch of
                // BottomSheetStateCallback.
                dialog.played = false // 清除标记
                dialog.dismiss()
                CommonUtils.sendLocalBroadcast("action_play")
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
