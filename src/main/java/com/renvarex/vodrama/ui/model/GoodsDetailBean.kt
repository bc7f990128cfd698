/*
 * Holds one goods record with its list of GoodsBean entries; every property defaults to an empty
 * string, zero or an empty list.
 */
package com.renvarex.vodrama.ui.model

data class GoodsDetailBean(
    var createTime: String = "",
    var creatorId: Int = 0,
    var detailList: MutableList<GoodsBean> = arrayListOf(),
    var encryptionId: String = "",
    var miniId: Int = 0,
    var id: Int = 0,
    var modelName: String = "",
    var showTitle: String = "",
    var state: Int = 0,
    var updateTime: String = ""
)
