/*
 * Runs when the speed popup closes: it restores the current holder's fullscreen rotation state and
 * clears the fragment's popup reference.
 */
package com.renvarex.vodrama.ui.view.drama

import com.bytedance.volc.vod.scenekit.ui.video.viewholder.VideoViewHolder
import com.renvarex.vodrama.ui.view.drama.layer.DetailDramaLayer
import com.renvarex.vodrama.ui.view.drama.layer.FullscreenLayer
import com.renvarex.vodrama.util.CommonUtils

class DetailSpeedPopupDismissedCallback(
    private val fragment: DramaDetailFragment
): () -> Any {
    override fun invoke(): Any {
        val sceneView = fragment.mSceneView
        val holder: VideoViewHolder? = sceneView.currentVideoHolder
        val detailDramaLayer = holder?.findLayer(DetailDramaLayer::class.java)
        val fullscreenLayer = holder?.findLayer(FullscreenLayer::class.java)
        // Auto-rotate is set from the detail layer's fullScreenAllowed, passed through
        // booleanOrFalse when the holder or layer is absent.
        fullscreenLayer?.autoRotate = CommonUtils.booleanOrFalse(detailDramaLayer?.fullScreenAllowed)
        fullscreenLayer?.setSensorLockedByOverlay(false)

        // The shared static lock is released even when no holder exists.
        FullscreenLayer.orientationLocked = false
        fragment.speedPopup = null
        return Unit
    }
}
