/*
 * Tracking callback that puts the fragment's tfJumpDramaId, tfTrackSource and tfSource into the
 * given JSON object as duanju_id, track_id and scene.
 */
package com.renvarex.vodrama.ui.view.drama

import org.json.JSONObject

internal class DramaDetailTrackTfLoadDataStartCallback(
    private val fragment: DramaDetailFragment
) : (JSONObject) -> Unit {
    override fun invoke(paramJson: JSONObject) {
        paramJson.put("duanju_id", fragment.tfJumpDramaId)
        paramJson.put("track_id", fragment.tfTrackSource)
        paramJson.put("scene", fragment.tfSource)
    }
}
