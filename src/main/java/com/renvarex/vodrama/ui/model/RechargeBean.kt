package com.renvarex.vodrama.ui.model

/** paymentMethod：1=支付宝 */
const val GOODS_PAYMENT_METHOD_ALIPAY = 1
