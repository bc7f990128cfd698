/*
 * Holds one purchasable goods entry as a mutable Gson-mapped data class whose fields start at
 * fixed defaults.
 */
package com.renvarex.vodrama.ui.model

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin generates a no-argument constructor, and fields absent
 * from parsed JSON keep these defaults. paymentMethod reads from either "paymentMethod" or
 * "payment_method" but is written as "paymentMethod", and stays null when neither key is present.
 */
data class GoodsBean(
    var bottomTag: String? = null,
    var contractFlag: Int=0,
    var contractMoneyRecharge: Double=0.0,
    var contractValidDate: Int=0,
    var contractValidUnit: Int=0,
    var corner: String="",
    var defaultFlag: Int=0,
    var encryptionId: String="",
    var gearId: Int=0,
    var id: Int=0,
    var moneyOriginal: Double=0.0,
    var moneyRecharge: Double=0.0,
    var sequence: Int=0,
    var showTitle: String="",
    var title: String="",
    var type: String="",
    var validDate: Int=0,
    var validUnit: Int=0,
    var isSelected: Boolean=false,
    var coinRecharge: Double=0.0,
    var coinGive: Int=0,
    var description: String?=null,
    @SerializedName(value = "paymentMethod", alternate = ["payment_method"])
    var paymentMethod: Int? = null
)
