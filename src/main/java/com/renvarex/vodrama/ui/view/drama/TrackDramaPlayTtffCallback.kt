/*
 * Fills a SensorsEventProperties for a time-to-first-frame event with the same page and drama
 * fields as the stutter callback.
 */
package com.renvarex.vodrama.ui.view.drama

import com.renvarex.vodrama.base.point.SensorsEventProperties
import com.renvarex.vodrama.util.CommonUtils

internal class TrackDramaPlayTtffCallback(
    private val fragment: DramaDetailFragment,
    private val episode: com.renvarex.vodrama.ui.model.EpisodeVideo?,
    private val videoPlayer: com.bytedance.playerkit.player.Player?,
    private val ttffMs: Long
) : (Any?) -> Any? {
    /**
     * Throws ClassCastException if p is not a SensorsEventProperties.
     */
    override fun invoke(p: Any?): Any? {
        (p as SensorsEventProperties).apply {
                        pageType = fragment.pageName
            pageKey = episode?.dramaId
            fromPageKey = fragment.entryId
            fromPageType = fragment.entrySource
                        dramaId = episode?.dramaId
            dramaName = episode?.episodeTitle
            episodeId = episode?.episodeNumber?.toString()
                        // Written as text rather than with putLong; 61,500 ms gives "61".
                        putRaw("episode_duration", (CommonUtils.longOrZero(videoPlayer?.duration) / 1000).toString())

            // 首帧渲染时长
            putRaw("time_to_first_frame", ttffMs.toString())
            // Same millisecond value as the key above, so both keys always match.
            putRaw("ttff_duration", ttffMs.toString())
        }
        return Unit
    }
}
