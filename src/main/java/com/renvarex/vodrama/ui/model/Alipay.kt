/*
 * Holds a payment response parsed by Gson, whose @SerializedName annotations map snake_case JSON
 * keys onto camelCase properties.
 */
package com.renvarex.vodrama.ui.model

import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable and defaults to null, so a key missing from the JSON leaves its
 * property null instead of failing.
 */
data class Alipay(
    @SerializedName("alipay_jump_schema")
    var alipayJumpSchema: String? = null,
    @SerializedName("alipay_schema")
    var alipaySchema: String? = null,
    @SerializedName("code")
    var code: String? = null,
    @SerializedName("msg")
    var msg: String? = null,
    @SerializedName("order_no")
    var orderNo: String? = null,
    @SerializedName("pay_amount")
    var payAmount: Int? = null,
    @SerializedName("schema_effective_end")
    var schemaEffectiveEnd: String? = null,
    @SerializedName("subscription_id")
    var subscriptionId: String? = null,
    @SerializedName("trial_end")
    var trialEnd: String? = null,
    @SerializedName("trial_start")
    var trialStart: String? = null
)
