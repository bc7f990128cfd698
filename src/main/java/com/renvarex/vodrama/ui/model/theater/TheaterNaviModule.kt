package com.renvarex.vodrama.ui.model.theater

import java.io.Serializable

/**
 * 导航模块
 */
data class TheaterNaviModule(
    var moduleId: Int = 0,
    var moduleType: Int = 0,
    var moduleTypeCode: String = "",
    var moduleTitle: String = "",
    var sequence: Int = 0,
    var gridColumns: Int = 0,
    var sortType: Int = 0,
    var limitCount: Int = 0,
    var rankDimension: Int = 0,
    var rankTimeRange: Int = 0,
) : Serializable
