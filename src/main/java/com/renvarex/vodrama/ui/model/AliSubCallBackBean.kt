package com.renvarex.vodrama.ui.model

/**
 * 免密支付查单结果：state 2 = 支付成功，-1 / 0 = 继续查询
 */
data class AliSubCallBackBean(
    var state: Int = 0,
    var termOrdId: String = ""
)
