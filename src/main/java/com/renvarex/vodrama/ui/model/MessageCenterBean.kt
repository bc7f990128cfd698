package com.renvarex.vodrama.ui.model

/**
 * 消息中心：系统消息和普通消息
 */
data class MessageCenterBean(
    var systemList: List<UserMessageBean>? = null,
    var normalList: List<UserMessageBean>? = null
)
