package com.renvarex.vodrama.ui.model

import java.io.Serializable

/**
 * 剧目。Every field has a default, so Gson keeps these for keys the server leaves out; the footer
 * and record rows of the lists are DramaBeans too (isFooter / isDramaRecord).
 */
data class DramaBean(
    var id: Int = 0,
    var dramaId: String = "",
    var dramaName: String = "",
    var dramaCover: String? = null,
    var dramaIntroduce: String? = null,
    var url: String? = null,
    var addictionCount: Int = 0,
    var hotValue: Int = 0,
    var likeCount: Int = 0,
    var favoriteCount: Int = 0,
    var tagNameList: List<TagNameBean> = arrayListOf(),
    var corner: CornerBean? = null,
    var appCorner: CornerBean? = null,
    var seriesNum: Int = 0,
    var recentSeriesNum: Int = 0,
    var seriesNumAll: Int = 0,
    var seriesNumUpdate: Int = 0,
    //0 已下架
    var shelfState: Int = 1,
    var isSelected: Boolean = false,
    var isFooter: Boolean = false,
    var footerStatus: Int = 0,
    var itemType: Int = 0,
    var isDramaRecord: Boolean = false,
    // 剧目备案号
    var appRecordNumber: String? = null,
) : Serializable

/**
 * 角标：名称、文字颜色和 "-" 分隔的背景渐变色
 */
data class CornerBean(
    var cornerName: String = "",
    var fontColor: String = "",
    var backColor: String = ""
) : Serializable

