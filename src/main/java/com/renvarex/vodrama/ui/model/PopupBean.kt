/*
 * Gson model of a popup activity: several fields accept alternate JSON key spellings, and the
 * optional cashier carries goods tiers. Both methods look only at Alipay tiers as defined by
 * isAlipayTier below.
 */
package com.renvarex.vodrama.ui.model

import com.google.gson.annotations.SerializedName

/**
 * 弹窗活动信息。
 */
data class PopupBean(
    var popupCode: String = "",
    var traceId: String = "",
    @SerializedName(value = "activityId", alternate = ["ActivityId", "activity_id"])
    var activityId: Int = 0,
    var activityName: String = "",
    var title: String = "",
    var imageUrl: String = "",
    @SerializedName(
        value = "popupStyle",
        alternate = ["PopupStyle", "popup_style", "uiStyle", "UiStyle", "style"]
    )
    var popupStyle: Int = 1,
    @SerializedName(value = "priority", alternate = ["Priority"])
    var priority: Int = 0,
    @SerializedName(
        value = "displayLimit",
        alternate = ["DisplayLimit", "display_limit", "showLimit", "ShowLimit"]
    )
    var displayLimit: Int = 0,
    @SerializedName(
        value = "displayCooldownSeconds",
        alternate = ["DisplayCooldownSeconds", "display_cooldown_seconds", "cooldownSeconds", "CooldownSeconds"]
    )
    var displayCooldownSeconds: Int = 0,
    var cashier: GoodsDetailBean? = null
) {

    /**
     * False when cashier is missing, its state is not 1 or its list is empty; otherwise true if
     * any tier is an Alipay tier.
     */
    fun hasPurchasableDetail(): Boolean {
        val c = cashier ?: return false
        if (c.state != 1 || c.detailList.isEmpty()) return false
        return c.detailList.any { it.isAlipayTier() }
    }

    /**
     * Ignores cashier state. Example: Alipay tiers [A flag 0, B flag 2] give B; with no nonzero
     * flag, A; with none, null.
     */
    fun defaultAlipayGood(): GoodsBean? {
        val list = cashier?.detailList.orEmpty().filter { it.isAlipayTier() }
        if (list.isEmpty()) return null
        return list.firstOrNull { it.defaultFlag != 0 } ?: list.first()
    }
}

/**
 * Requires paymentMethod 1 and an encryptionId with at least one non-whitespace character.
 */
fun GoodsBean.isAlipayTier(): Boolean {
    return paymentMethod == GOODS_PAYMENT_METHOD_ALIPAY && !encryptionId.isBlank()
}
