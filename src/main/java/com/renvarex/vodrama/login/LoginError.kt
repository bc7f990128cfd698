package com.renvarex.vodrama.login

/** Why one-tap login is unavailable: the SDK's message and code. */
data class LoginError(val msg: String?, val code: Int?)
