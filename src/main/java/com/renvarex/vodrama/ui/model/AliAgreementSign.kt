/*
 * Holds the agreement-signing response that Gson parses, mapping each JSON key to a property by
 * its serialized name.
 */
package com.renvarex.vodrama.ui.model

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so an absent key leaves null, or an empty string for termOrdId;
 * promotionInfo is untyped, so Gson fills it with generic structures.
 */
data class AliAgreementSign(
    @SerializedName("alipay")
    var alipay: Alipay? = null,
    @SerializedName("alipay_jump_schema")
    var alipayJumpSchema: String? = null,
    @SerializedName("alipay_schema")
    var alipaySchema: String? = null,
    @SerializedName("customer_id")
    var customerId: String? = null,
    @SerializedName("order_no")
    var orderNo: String? = null,
    @SerializedName("pay_amount")
    var payAmount: Int? = null,
    @SerializedName("promotion_info")
    var promotionInfo: Any? = null,
    @SerializedName("schema_effective_end")
    var schemaEffectiveEnd: String? = null,
    @SerializedName("subscription_id")
    var subscriptionId: String? = null,
    @SerializedName("trial_end")
    var trialEnd: String? = null,
    @SerializedName("trial_start")
    var trialStart: String? = null,
    @SerializedName("termOrdId")
    var termOrdId: String = ""
)
