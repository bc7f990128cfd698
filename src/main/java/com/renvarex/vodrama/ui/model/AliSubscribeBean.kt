/*
 * Groups signing values; only payFormBaseUrl is nullable, the rest default empty.
 */
package com.renvarex.vodrama.ui.model

data class AliSubscribeBean(
    var sign: String = "",
    var payFormBaseUrl: String? = null,
    var termOrdId: String = "",
    var externalAgreementNo: String = ""
)
