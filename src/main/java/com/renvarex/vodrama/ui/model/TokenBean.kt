package com.renvarex.vodrama.ui.model

/**
 * 登录结果：sessionVo.accessToken 保存为 "token"
 */
data class TokenBean(
    var sessionVo: SessionBean = SessionBean()
)
