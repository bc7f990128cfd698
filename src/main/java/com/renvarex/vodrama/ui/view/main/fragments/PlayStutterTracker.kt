/*
 * Fills a drama_play_stutter event from the video and player passed in, not from the current page.
 * Episode duration and position are sent in whole seconds by integer division, so 65500 ms becomes
 * 65. The stutter duration stays in milliseconds, and the reason is sent as given.
 */
package com.renvarex.vodrama.ui.view.main.fragments

import com.bytedance.playerkit.player.Player
import com.renvarex.vodrama.base.point.SensorsEventProperties
import com.renvarex.vodrama.ui.model.EpisodeVideo
import com.renvarex.vodrama.util.CommonUtils.longOrZero

/** 卡顿上报 */
internal class PlayStutterTracker(
    private val fragment: DramaFragment,
    private val video: EpisodeVideo?,
    private val player: Player?,
    private val position: Long,
    private val stutterReason: String,
    private val stutterDurationMs: Long,
) : (SensorsEventProperties) -> Unit {
    override fun invoke(props: SensorsEventProperties) {
        props.setPageType(fragment.pageSource)
        props.setPageKey(video?.dramaId)
        props.setDramaId(video?.dramaId)
        props.setDramaName(video?.episodeTitle)
        props.setEpisodeId(video?.episodeNumber?.toString())
        props.putRaw("episode_duration", (longOrZero(player?.getDuration()) / 1000).toString())
        props.putLong("position", position / 1000)
        props.putRaw("stutter_reason", stutterReason)
        props.putRaw("stutter_duration", (stutterDurationMs).toString())
        props.putRaw("play_type", "home_feed")
    }
}
