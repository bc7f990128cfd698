/*
 * Fills a drama_play_ttff event from the given video and player. The episode duration is sent in
 * whole seconds (42900 ms becomes 42), and the first-frame time stays in the milliseconds the
 * caller passed.
 */
package com.renvarex.vodrama.ui.view.main.fragments

import com.bytedance.playerkit.player.Player
import com.renvarex.vodrama.base.point.SensorsEventProperties
import com.renvarex.vodrama.ui.model.EpisodeVideo
import com.renvarex.vodrama.util.CommonUtils.longOrZero

/** 首帧耗时上报 */
internal class PlayTtffTracker(
    private val fragment: DramaFragment,
    private val video: EpisodeVideo?,
    private val player: Player?,
    private val ttffMs: Long,
) : (SensorsEventProperties) -> Unit {
    override fun invoke(props: SensorsEventProperties) {
        props.setPageType(fragment.pageSource)
        props.setPageKey(video?.dramaId)
        props.setDramaId(video?.dramaId)
        props.setDramaName(video?.episodeTitle)
        props.setEpisodeId(video?.episodeNumber?.toString())
        props.putRaw("episode_duration", (longOrZero(player?.getDuration()) / 1000).toString())
        props.putRaw("ttff_duration", ttffMs.toString())
        props.putRaw("play_type", "home_feed")
    }
}
