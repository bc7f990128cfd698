package com.renvarex.vodrama.ui.model

/**
 * 充值订单：encryptionId 用于 prepayApp / agreementSign
 */
data class RechargeOrderBean(
    var encryptionId: String = ""
)
