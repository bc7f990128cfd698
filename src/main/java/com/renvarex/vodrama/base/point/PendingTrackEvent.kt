/*
 * Records one event held back until the analytics login id matches the current user.
 */
package com.renvarex.vodrama.base.point

import org.json.JSONObject

internal data class PendingTrackEvent(
    val eventName: String,
    val properties: JSONObject?,
    val createdAtMillis: Long,
)
