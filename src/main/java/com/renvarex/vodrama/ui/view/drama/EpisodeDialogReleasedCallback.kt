/*
 * Restores the player UI after the episode dialog releases a holder. The released holder and the
 * scene view's current holder both get a zero margin. Then the current holder, or the released one
 * if there is none, has its rotation, looping and layer visibility reset. Finally the fragment
 * recalculates layer visibility.
 */
package com.renvarex.vodrama.ui.view.drama

import com.bytedance.volc.vod.scenekit.data.model.VideoItem

import com.renvarex.vodrama.base.BaseVideo

import com.bytedance.volc.vod.scenekit.ui.video.layer.PauseLayer
import com.bytedance.volc.vod.scenekit.ui.video.viewholder.VideoViewHolder
import com.renvarex.vodrama.ui.model.EpisodeVideo
import com.renvarex.vodrama.ui.view.drama.layer.BottomProgressLayer
import com.renvarex.vodrama.ui.view.drama.layer.DetailDramaLayer
import com.renvarex.vodrama.ui.view.drama.layer.FullscreenLayer
import com.renvarex.vodrama.ui.view.drama.layer.SelectEpisodeLayer
import com.renvarex.vodrama.util.CommonUtils

class EpisodeDialogReleasedCallback(
    private val fragment: DramaDetailFragment
) : (Any) -> Any {
    override fun invoke(value: Any): Any {
        val holder = value as VideoViewHolder
        val oldHolder = fragment.mSceneView.currentVideoHolder
        fragment.adjustVideoMargin(0, holder)

        // The identity check avoids resetting the same holder twice.
        if (null != oldHolder && oldHolder !== holder) {
            fragment.adjustVideoMargin(0, oldHolder)
        }

        (oldHolder ?: holder).run {
            videoView()?.let { videoView ->
                val fullscreenLayer = findLayer(FullscreenLayer::class.java)
                val detailDramaLayer = findLayer(DetailDramaLayer::class.java)
                fullscreenLayer?.autoRotate = CommonUtils.booleanOrFalse(detailDramaLayer?.fullScreenAllowed)
                fullscreenLayer?.setSensorLockedByOverlay(false)

                // Looping is turned off unconditionally here.
                videoView.player()?.setLooping(false)

                videoView.dataSource?.let {
                    val episodeVideo = BaseVideo.get<EpisodeVideo>(VideoItem.get(it))
                    // Detail and episode layers are shown only for an unlocked episode; locked or
                    // non-episode items leave them untouched.
                    if (null != episodeVideo && !episodeVideo.isLocked()) {
                        findLayer(DetailDramaLayer::class.java)?.show()
                        findLayer(SelectEpisodeLayer::class.java)?.show()
                    }
                }
                findLayer(BottomProgressLayer::class.java)?.show()

                val layer = findLayer(PauseLayer::class.java)
                // The pause overlay follows the holder's current paused state.
                if (isPaused()) {
                    layer?.show()
                } else {
                    layer?.dismiss()
                }
                fragment.updateLayerVisibility()
            }
        }
        return Unit
    }
}
