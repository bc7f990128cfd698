/*
 * Forwards the episode dialog's position and holder to the fragment's adjustVideoMargin.
 */
package com.renvarex.vodrama.ui.view.drama

import com.bytedance.volc.vod.scenekit.ui.video.viewholder.VideoViewHolder

class EpisodeDialogPositionCallback(
    private val fragment: DramaDetailFragment
) : (Any, Any) -> Any {
    override fun invoke(index: Any, holder: Any): Any {
        // Arguments arrive untyped, so wrong types throw ClassCastException.
        val position = (index as Number).toInt()
        fragment.adjustVideoMargin(position, holder as VideoViewHolder)
        return Unit
    }
}
