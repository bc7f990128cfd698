/*
 * Integer moduleType codes; TheaterNaviSection checks BANNER to skip banner modules.
 */
package com.renvarex.vodrama.ui.model.theater

/**
 * 模块类型常量
 */
object TheaterModuleType {
    const val BANNER = 1
    const val H_SCROLL = 2
    const val GRID = 3
    const val WATERFALL_TWO = 4
    const val WATERFALL_THREE = 5
    const val RANK = 6
}
