package com.renvarex.vodrama.base.manager

/** What a like/favourite message reports. */
enum class Action {
    LIKE,
    UNLIKE,
    FAVORITE,
    UNFAVORITE
}
