/*
 * Snapshot that reportNow sends and saveReportState saves as JSON.
 */
package com.renvarex.vodrama.base.manager

data class ReportState(
    val dramaId: String,
    val episodeId: String,
    val episodeNumber: Int?,
    val positionSec: Long,
    val clientTimeMs: Long = System.currentTimeMillis()
)
