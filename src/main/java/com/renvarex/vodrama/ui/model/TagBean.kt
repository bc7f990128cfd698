package com.renvarex.vodrama.ui.model

/**
 * 剧集标签
 */
data class TagBean(
    var id: Int = 0,
    var tagName: String = ""
)
