package com.renvarex.vodrama.ui.model

import java.io.Serializable

/**
 * 剧集详情：剧目和各集列表（解锁接口也返回它）
 */
data class DramaDetailBean(
    var dramaObj: DramaBean? = null,
    var seriesList: List<SeriesBean>? = null,
    // 付费起始集，以及当前用户的点赞/收藏状态
    var startNum: Int = 0,
    var isLike: Boolean = false,
    var isFavorite: Boolean = false,
    var likeCount: Int = 0,
    var favoriteCount: Int = 0
) : Serializable

/**
 * 单集
 */
data class SeriesBean(
    var id: Int = 0,
    var seriesNum: Int = 0,
    var url: String? = null,
    var isLocked: Boolean = false,
    var payPrice: Int = 0
) : Serializable
