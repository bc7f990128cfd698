/*
 * Plain data holder: form and invokeType are nullable, and contractFlag defaults to -1.
 */
package com.renvarex.vodrama.ui.model

data class PrepayAppBean(
    var sign: String = "",
    var form: String? = null,
    var invokeType: String? = null,
    var payType: String = "",
    var termOrdId: String = "",
    var contractFlag: Int  = -1
)
