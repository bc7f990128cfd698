package com.renvarex.vodrama.ui.view.drama.dialog

import android.content.DialogInterface
import android.content.pm.ActivityInfo

class RechargeShowListener(
    private val fragment: RechargeDialogFragment
) : DialogInterface.OnShowListener {
    /**
     * DialogDismissListener in mode 0 undoes this by setting the orientation back to -1 on
     * dismiss.
     */
    override fun onShow(dialog: DialogInterface?) {
        // Keep the current orientation while the dialog is showing
        fragment.activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LOCKED
    }
}
