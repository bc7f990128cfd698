package com.renvarex.vodrama.ui.model

/**
 * 用户信息。vipStatus 2 = 会员，3 = 会员已过期；三种飞豆余额合计为可用飞豆。
 */
data class UserInfoBean(
    var id: Int = 0,
    var openid: String? = null,
    var memberName: String? = null,
    var phone: String? = null,
    var vipStatus: Int = 0,
    var deadTime: String? = null,
    var coinRechargeRemain: Int = 0,
    var coinGiveRemain: Int = 0,
    var coinTaskRemain: Int = 0
)
