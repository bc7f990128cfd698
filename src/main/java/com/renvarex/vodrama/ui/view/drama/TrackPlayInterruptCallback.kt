/*
 * Fills a SensorsEventProperties for a playback interruption with reason, progress and timing
 * values, all captured by the caller.
 */
package com.renvarex.vodrama.ui.view.drama

import com.renvarex.vodrama.base.point.SensorsEventProperties

internal class TrackPlayInterruptCallback(
    private val reason: String,
    private val dramaId: String,
    private val episode: com.renvarex.vodrama.ui.model.EpisodeVideo,
    private val dur: Long,
    private val playDurationMs: Long,
    private val episodeNum: Int,
    private val percentStr: String,
    private val pos: Long,
    private val fragment: DramaDetailFragment
) : (Any?) -> Any? {
    override fun invoke(p: Any?): Any? {
        (p as SensorsEventProperties).apply {
            putRaw("interrupt_reason", reason)
                        // The drama id goes both to drama_id and, below, to pageKey.
                        putRaw("drama_id", this@TrackPlayInterruptCallback.dramaId)
            dramaName = episode.episodeTitle
            // Durations and position are cut to whole seconds, e.g. dur 125,999 ms gives 125.
            putLong("episode_duration", dur / 1000)
            putLong("total_play_duration", playDurationMs / 1000)
            putRaw("episode_num", episodeNum.toString())
            // The episode number is sent twice: as text under episode_num and as episodeId.
            episodeId = episodeNum.toString()
            // percentStr is passed through as given, with no formatting here.
            putRaw("interrupt_progress", percentStr)
            putLong("position", pos / 1000)
                        pageKey = this@TrackPlayInterruptCallback.dramaId
            pageType = fragment.pageName
            fromPageType = fragment.entrySource
            fromPageKey = fragment.entryId
        }
        return Unit
    }
}
