/*
 * One page of recharge records with the shared PageBean; missing keys keep the empty or zero
 * defaults.
 */
package com.renvarex.vodrama.ui.model

/**
 * 充值记录分页
 */
data class RechargeRecordListBean(
    var list: List<RechargeRecordBean> = arrayListOf(),
    var page: PageBean = PageBean()
)

data class RechargeRecordBean(
    var showTitle: String = "",
    var payTime: String = "",
    var moneyRecharge: Double = 0.0,
    var outTransId: String = "",
    var payType: Int = 0
)
