/*
 * Writes duanju_id, track_id and scene from the fragment's tfJumpDramaId, tfTrackSource and
 * tfSource into a tracking JSON object when invoked.
 */
package com.renvarex.vodrama.ui.view.drama

import org.json.JSONObject

internal class DramaDetailTrackTfRequestSuccessCallback(
    private val fragment: DramaDetailFragment
) : (JSONObject) -> Unit {
    override fun invoke(paramJson: JSONObject) {
        paramJson.put("duanju_id", fragment.tfJumpDramaId)
        paramJson.put("track_id", fragment.tfTrackSource)
        paramJson.put("scene", fragment.tfSource)
    }
}
