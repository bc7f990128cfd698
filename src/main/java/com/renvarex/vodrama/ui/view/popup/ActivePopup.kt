/*
 * Holds a popup's request, session and host activity, plus a mutable finished flag that starts
 * false.
 */
package com.renvarex.vodrama.ui.view.popup

import android.app.Activity

internal data class ActivePopup(
    val request: PopupRequest,
    val session: PopupSessionImpl,
    val host: Activity,
    var finished: Boolean = false
)
