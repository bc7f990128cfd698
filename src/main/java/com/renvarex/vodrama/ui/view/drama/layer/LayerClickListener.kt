/*
 * Handles clicks for drama layers by dispatching on actionType: 0 toggles clear-screen on a
 * SelectEpisodeLayer, 1 toggles play and pause on a DramaLayer, and any other value retries on a
 * DramaPlayErrorLayer. Each action casts the layer to the type it expects, then reports the click
 * to SensorsData auto-tracking.
 */
package com.renvarex.vodrama.ui.view.drama.layer

import android.view.View
import com.bytedance.volc.vod.scenekit.ui.video.layer.PauseLayer
import com.bytedance.volc.vod.scenekit.ui.video.layer.base.BaseLayer
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.renvarex.vodrama.util.CommonUtils

class LayerClickListener(
    private val layer:BaseLayer,
    private val actionType: Int
) : View.OnClickListener {
    override fun onClick(view: View) {

        when(actionType){
            0 -> toggleClearScreen(view)
            1 -> togglePlayPause(view)
            else -> retryPlayback(view)
        }


    }

    private fun toggleClearScreen(view: View) {
        // actionType 0 requires a SelectEpisodeLayer; the unchecked cast throws for any other
        // layer.
        val selectLayer = layer as SelectEpisodeLayer
        // Flips the shared view-model flag, then refreshes this layer's icon and
        // DetailDramaLayer's visibility, skipping the latter if the host has no such layer.
        selectLayer.viewModel.isClearScreen = !selectLayer.viewModel.isClearScreen
        selectLayer.updateClearScreenIcon()
        val host =  selectLayer.layerHost()
        val detailLayer: DetailDramaLayer? = host?.findLayer(DetailDramaLayer::class.java)
        detailLayer?.updateClearScreenVisibility()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    private fun togglePlayPause(view: View) {
        val dramaLayer = layer as DramaLayer
        if (dramaLayer.player()?.isPlaying() == true) {
            dramaLayer.player()?.pause()
        } else {
            dramaLayer.controller()?.let { it.startPlayback() }
        }
        // In landscape, the pause layer is hidden after either a pause or a resume.
        val activity = dramaLayer.activity()
        if (CommonUtils.booleanOrFalse(activity?.let { CommonUtils.isActivityLandscape(it) })) {
            //横屏时隐藏暂停图层
            val host =  dramaLayer.layerHost()
            val pauseLayer: PauseLayer? = host?.findLayer(PauseLayer::class.java)
            pauseLayer?.setVisible(false)
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    /**
     * Receives every actionType other than 0 and 1.
     */
    private fun retryPlayback(view: View) {
        val errorLayer = layer as DramaPlayErrorLayer
        errorLayer.startPlayback()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
}
