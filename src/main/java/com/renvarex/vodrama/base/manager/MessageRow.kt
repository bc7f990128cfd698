/*
 * One display row built by toRow; every field is mutable and defaults to empty, false or zero.
 */
package com.renvarex.vodrama.base.manager

data class MessageRow(
    var id: String = "",
    var isSystem: Boolean = false,
    var title: String = "",
    var summary: String = "",
    var content: String = "",
    var timeMillis: Long = 0,
    var read: Boolean = false,
)
