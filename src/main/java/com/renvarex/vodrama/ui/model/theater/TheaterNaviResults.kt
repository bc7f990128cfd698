package com.renvarex.vodrama.ui.model.theater

import java.io.Serializable

/**
 * 菜单结果
 */
data class TheaterNaviResults(
    var matched: Boolean = false,
    var configId: Int = 0,
    var navList: List<TheaterNaviSection> = emptyList()
) : Serializable
