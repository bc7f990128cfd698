package com.renvarex.vodrama.ui.view.drama.dialog

import android.content.DialogInterface
import android.content.pm.ActivityInfo
import android.view.View
import com.renvarex.vodrama.base.WindowUtils
import com.renvarex.vodrama.ui.view.popup.ActivityPopupDialog

// Mode 0 restores the window and orientation after the recharge dialog closes;
// any other mode runs the popup's dismiss callback once.
class DialogDismissListener(
    private val target: View.OnCreateContextMenuListener,
    private val mode: Int
) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface?) {
        if (mode == 0) {
            // Mode 0 needs target to be a RechargeDialogFragment, or this cast throws.
            val fragment = target as RechargeDialogFragment
            WindowUtils.removeNavigationBarMask(fragment.dialog?.window)
            // -1 is SCREEN_ORIENTATION_UNSPECIFIED, which releases the lock taken in
            // RechargeShowListener.
            fragment.activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        } else {
            val popup = target as ActivityPopupDialog
            // The flag makes the callback fire at most once, even if dismiss is reported again.
            if (!popup.dismissInvoked) {
                popup.dismissInvoked = true
                (popup.onDismissed as () -> Unit).invoke()
            }
        }
    }
}
