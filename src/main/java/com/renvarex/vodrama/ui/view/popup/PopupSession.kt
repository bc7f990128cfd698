package com.renvarex.vodrama.ui.view.popup

/**
 * Both the dispatcher and the requestId are fixed when the session is constructed.
 */
internal class PopupSession(
    val popup: PopupDispatcher,
    val requestId: String
) : PopupListener
