/*
 * Adds drama id, tracking source, scene and episode number to a JSONObject for a rendering-start
 * event; these are the same four keys as the episode error callback.
 */
package com.renvarex.vodrama.ui.view.drama

import com.renvarex.vodrama.ui.model.EpisodeVideo
import org.json.JSONObject

internal class TrackRendingStartCallback(
    private val episode: EpisodeVideo?,
    private val fragment: DramaDetailFragment
) : (Any?) -> Any? {
    override fun invoke(p: Any?): Any? {
        (p as JSONObject).apply {
            put("duanju_id", episode?.episodeInfo?.dramaInfo?.dramaId)
            put("track_id", fragment.tfTrackSource)
            put("scene", fragment.tfSource)
            put("episode_num", episode?.episodeInfo?.episodeNumber)
        }
        return Unit
    }
}
