/*
 * One click listener, bound to a DetailDramaLayer, branches on the action number fixed at
 * construction. Action 0 broadcasts an intent built from the current episode's drama info, hides
 * the full-screen panels and dismisses the seek bar. Action 1 hands off to the layer's close
 * handler, action 2 toggles play and pause, and any other value opens the speed popup.
 */
package com.renvarex.vodrama.ui.view.drama.layer

import android.content.Intent
import android.view.View
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.common.AppContextHolder
import com.bytedance.volc.vod.scenekit.ui.video.layer.PauseLayer
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.renvarex.vodrama.ui.model.EpisodeVideo

class DramaLayerClickListener(
    private val owner: DetailDramaLayer,
    private val action: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                val episodeData =
                    EpisodeVideo.getDramaInfo(owner.getCurrentEpisode())
                val intent = Intent()
                // The intent starts empty and is filled by DetailDramaIntentBlock before the
                // broadcast, which LocalBroadcastManager keeps inside the app process.
                DetailDramaIntentBlock(episodeData).invoke(intent)
                LocalBroadcastManager.getInstance(AppContextHolder.appContext()).sendBroadcast(intent)
                owner.binding?.llFullScreen?.visibility = View.GONE
                owner.binding?.llFullScreenInfo?.visibility = View.GONE
                val mSeekBarLayer =
                    owner.layerHost()?.findLayer(SeekBarLayer::class.java) as SeekBarLayer?
                mSeekBarLayer?.dismiss()
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
            1 -> {
                // This branch does not call trackViewOnClick itself.
                DetailDramaLayer.onCloseClick(owner, v)
            }
            2 -> {
                val player = owner.player()
                // A null player fails the == true check, so it falls through to startPlayback on
                // the controller.
                if(player?.isPlaying == true){
                    owner.player()?.pause()
                }else{
                    owner.controller()?.startPlayback()
                }
                if(owner.isActivityLandscape()){
                    (owner.layerHost()?.findLayer(PauseLayer::class.java) as PauseLayer?)?.setVisible(false)
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
            else -> {
                owner.showSpeedPopupWindow()
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        }
    }
}
