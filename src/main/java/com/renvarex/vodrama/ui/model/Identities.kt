/*
 * Holds three nullable identity strings whose names keep a leading dollar sign.
 */
package com.renvarex.vodrama.ui.model

data class Identities(
    var `$identity_android_id`: String? = null,
    var `$identity_anonymous_id`: String? = null,
    var `$identity_login_id`: String? = null
)
