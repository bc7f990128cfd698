/*
 * Fills the drama_play_start event from the fragment's current feed page. It takes the page type
 * from pageSource, the drama id, title and episode number from the current holder's EpisodeVideo,
 * and the duration from its player. The position given at construction is in milliseconds and is
 * sent in seconds.
 */
package com.renvarex.vodrama.ui.view.main.fragments

import com.bytedance.volc.vod.scenekit.data.model.VideoItem
import com.renvarex.vodrama.base.BaseVideo
import com.renvarex.vodrama.base.point.SensorsEventProperties
import com.renvarex.vodrama.ui.model.EpisodeVideo
import com.renvarex.vodrama.util.CommonUtils.longOrZero

//埋点监听
internal class PlayStartTracker(
    private val fragment: DramaFragment,
    private val position: Long,
) : (SensorsEventProperties) -> Unit {
    /**
     * When the binding is gone, only play_type and position are sent. Integer division truncates,
     * so 1999 ms of duration or position becomes 1.
     */
    override fun invoke(props: SensorsEventProperties) {
        val svScene = fragment._binding?.svScene
        if (svScene != null) {
            val playerView =
                svScene.getCurrentVideoHolder()?.videoView()
            val player = playerView?.player()
            val video = playerView?.getDataSource()
                ?.let { BaseVideo.get<EpisodeVideo>(VideoItem.get(it)) } as EpisodeVideo?
            props.setPageType(fragment.pageSource)
            props.setPageKey(video?.dramaId)
            props.setDramaId(video?.dramaId)
            props.setDramaName(video?.episodeTitle)
            props.setEpisodeId(video?.episodeNumber?.toString())
            val videoDuration = longOrZero(player?.getDuration())
            props.putRaw("episode_duration",(videoDuration / 1000).toString())
        }
        props.putRaw("play_type", "drama_start")
        props.putLong("position", position / 1000)//dw中position参数单位为秒
    }
}
