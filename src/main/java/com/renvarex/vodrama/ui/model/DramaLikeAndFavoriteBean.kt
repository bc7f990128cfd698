package com.renvarex.vodrama.ui.model

/**
 * 是否点赞 / 是否收藏
 */
data class DramaLikeAndFavoriteBean(
    var isLike: Boolean = false,
    var isFavorite: Boolean = false
)
