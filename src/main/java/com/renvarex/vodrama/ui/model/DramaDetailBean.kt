package com.renvarex.vodrama.ui.model

import java.io.Serializable

/**
 * 剧集详情：剧目和各集列表（解锁接口也返回它）
 */
data class DramaDetailBean(
    var dramaObj: DramaBean? = null,
    var seriesList: List<SeriesBean>? = null
) : Serializable

/**
 * 单集
 */
data class SeriesBean(
    var id: Int = 0,
    var seriesNum: Int = 0,
    var url: String? = null
) : Serializable
