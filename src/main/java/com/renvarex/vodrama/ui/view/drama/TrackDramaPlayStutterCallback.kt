/*
 * Fills a SensorsEventProperties with page, drama and timing fields for a playback stutter event,
 * using values captured when the callback is built.
 */
package com.renvarex.vodrama.ui.view.drama

import com.renvarex.vodrama.base.point.SensorsEventProperties
import com.renvarex.vodrama.util.CommonUtils

internal class TrackDramaPlayStutterCallback(
    private val fragment: DramaDetailFragment,
    private val episode: com.renvarex.vodrama.ui.model.EpisodeVideo?,
    private val videoPlayer: com.bytedance.playerkit.player.Player?,
    private val positionMs: Long,
    private val stutterReason: String?,
    private val stutterDurationMs: Long
) : (Any?) -> Any? {
    /**
     * Throws ClassCastException unless p is a SensorsEventProperties; returns Unit to fit the
     * (Any?) -> Any? shape.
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
                        // Milliseconds become whole seconds by integer division, e.g. 95,400 ms
                        // gives 95.
                        putLong("episode_duration", CommonUtils.longOrZero(videoPlayer?.duration) / 1000)
            putLong("position", positionMs / 1000)
            putRaw("stutter_reason", stutterReason)
            // Unlike position, the stutter duration stays in milliseconds, as text.
            putRaw("stutter_duration", stutterDurationMs.toString())
        }
        return Unit
    }
}
