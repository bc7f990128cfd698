package com.renvarex.vodrama.login

/** Receives the one-tap token result: the SDK's result JSON. */
interface TokenListener {
    fun onTokenSuccess(ret: String?)
    fun onTokenFailed(ret: String?)
}
