/*
 * Holds one user message record; every field is nullable and defaults to null.
 */
package com.renvarex.vodrama.ui.model

data class UserMessageBean(
    var id: String? = null,
    var title: String? = null,
    var summary: String? = null,
    var content: String? = null,
    var msgType: Int? = null,
    var createTime: String? = null,
    var read: Int? = null,
)
