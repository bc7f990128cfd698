/*
 * Tracking callback that writes the held drama's dramaId and the fragment's tfTrackSource and
 * tfSource into a JSON object as duanju_id, track_id and scene.
 */
package com.renvarex.vodrama.ui.view.drama

import com.renvarex.vodrama.ui.model.DramaItem
import org.json.JSONObject

internal class DramaDetailUpdateTfDataCallback(
    private val drama: DramaItem,
    private val fragment: DramaDetailFragment
) : (JSONObject) -> Unit {
    override fun invoke(paramJson: JSONObject) {
        paramJson.put("duanju_id", drama.dramaId)
        paramJson.put("track_id", fragment.tfTrackSource)
        paramJson.put("scene", fragment.tfSource)
    }
}
