/*
 * Writes the episode's drama id and episode number, and the fragment's tfTrackSource and tfSource,
 * into a tracking JSON object.
 */
package com.renvarex.vodrama.ui.view.drama

import com.renvarex.vodrama.ui.model.EpisodeVideo
import org.json.JSONObject

internal class DramaDetailTrackStartCallback(
    private val episode: EpisodeVideo?,
    private val fragment: DramaDetailFragment
) : (JSONObject) -> Unit {
    override fun invoke(paramJson: JSONObject) {
        // A null episode yields null values, which org.json's put treats as removing the key.
        paramJson.put("duanju_id", episode?.dramaId)
        paramJson.put("track_id", fragment.tfTrackSource)
        paramJson.put("scene", fragment.tfSource)
        paramJson.put("episode_num", episode?.episodeInfo?.episodeNumber)
    }
}
