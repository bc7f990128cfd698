package com.renvarex.vodrama.ui.model

/**
 * 访问凭证
 */
data class SessionBean(
    var accessToken: String = ""
)
