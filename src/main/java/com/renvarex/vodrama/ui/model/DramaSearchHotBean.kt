package com.renvarex.vodrama.ui.model

/**
 * 热搜剧目
 */
data class DramaSearchHotBean(
    var list: List<DramaBean> = arrayListOf()
)
