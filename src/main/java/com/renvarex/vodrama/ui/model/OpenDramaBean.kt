/*
 * Holds campaign, match and channel fields with a hint time in milliseconds; trackId and
 * hintTimeMs default to empty and zero rather than null.
 */
package com.renvarex.vodrama.ui.model

import java.io.Serializable

/**
 * Implements Serializable, so each property type must stay serializable.
 */
data class OpenDramaBean(
    var campaignName: String? = null,
    var duanju_id: String? = null,
    var hintTimeMs: Long = 0,
    var matchStrategy: String? = null,
    var matched: Boolean = false,
    var promotion_name: String? = null,
    var channelNum: String? = null,
    var trackId: String = ""
) : Serializable
