package com.renvarex.vodrama.ui.model

/**
 * 埋点事件，上报到 apiEventTrack
 */
data class TrackBean(
    var time: Long = 0,
    var event: String? = null,
    var distinct_id: String? = null,
    var login_id: String? = null,
    var properties: Map<String, Any?>? = null
)
