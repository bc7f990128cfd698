/*
 * Immutable view of the message center: system rows, normal rows and a loading flag.
 */
package com.renvarex.vodrama.base.manager

data class MessageCenterSnapshot(
    val systemMessages: List<MessageRow> = emptyList(),
    val normalMessages: List<MessageRow> = emptyList(),
    val loading: Boolean = false,
)
