package com.renvarex.vodrama.ui.view.popup

/**
 * Why the dispatcher turned a request down: its id is already showing or queued, a block reason
 * that is not retried, or present() failed or returned false.
 */
enum class PopupRejectReason {
    Duplicate,
    Blocked,
    PresentFailed,
}
