/*
 * Holds five nullable strings about a library and the app version, each null by default.
 */
package com.renvarex.vodrama.ui.model

data class Lib(
    var `$app_version`: String? = null,
    var `$lib`: String? = null,
    var `$lib_detail`: String? = null,
    var `$lib_method`: String? = null,
    var `$lib_version`: String? = null
)
