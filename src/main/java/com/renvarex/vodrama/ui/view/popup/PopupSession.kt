/*
 * Links a request id to its dispatcher and serves as a PopupListener.
 */
package com.renvarex.vodrama.ui.view.popup

class PopupSessionImpl(
    val dispatcher: PopupDispatcher,
    val requestId: String
) : PopupListener
