package com.renvarex.vodrama.ui.model

import java.io.Serializable

/**
 * 剧目列表（搜索、收藏、榜单、分类）
 */
data class DramaListBean(
    var list: List<DramaBean> = arrayListOf(),
    var page: PageBean = PageBean()
) : Serializable
