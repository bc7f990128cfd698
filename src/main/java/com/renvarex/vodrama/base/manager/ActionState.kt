package com.renvarex.vodrama.base.manager

/** Result of a login, sent to the login pages. */
enum class ActionState {
    OnSuccess,
    OnError
}
