/*
 * Describes one popup as data: a present callback that gets an Activity and listener and returns a
 * Boolean, plus optional rejection handling.
 */
package com.renvarex.vodrama.ui.view.popup

import android.app.Activity

data class PopupRequest(
    val id: String,
    val priority: Int = 2,
    val policy: ConflictPolicy = ConflictPolicy.ENQUEUE,
    val present: (Activity, PopupListener) -> Boolean,
    val onRejected: ((PopupRejectReason) -> Unit)? = null,
)
