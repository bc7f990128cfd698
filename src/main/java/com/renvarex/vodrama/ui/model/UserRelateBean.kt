package com.renvarex.vodrama.ui.model

/**
 * 绑定关系：最近观看
 */
data class UserRelateBean(
    var recentList: List<DramaBean>? = arrayListOf()
)
