/*
 * Builds one full-page video row for a paged list. The constructor creates a VideoView, stacks a
 * fixed set of player layers on it through a VideoLayerHost, sets display options and binds a
 * PlaybackController, then keeps the view for later binds. bind attaches the media source for the
 * item at a position and reuses the current source when the video id matches and a player exists.
 * executeAction starts or cancels a coroutine running forwardDispatchedTouches in the lifecycle
 * owner's scope, and detaching from the window also cancels it.
 */
package com.renvarex.vodrama.ui.view.drama.adapter

import android.text.TextUtils
import android.view.Gravity
import android.widget.FrameLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.playerkit.player.playback.PlaybackController
import com.bytedance.playerkit.player.playback.VideoLayerHost
import com.bytedance.playerkit.player.playback.VideoView
import com.bytedance.volc.vod.scenekit.VideoSettings
import com.bytedance.volc.vod.scenekit.data.model.VideoItem
import com.bytedance.volc.vod.scenekit.ui.video.layer.LoadingLayer
import com.bytedance.volc.vod.scenekit.ui.video.layer.LogLayer
import com.bytedance.volc.vod.scenekit.ui.video.layer.PauseLayer
import com.bytedance.volc.vod.scenekit.ui.video.layer.PlayerConfigLayer
import com.bytedance.volc.vod.scenekit.ui.video.scene.shortvideo.layer.ShortVideoBottomShadowLayer
import com.bytedance.volc.vod.scenekit.ui.video.scene.shortvideo.layer.ShortVideoCoverLayer
import com.bytedance.volc.vod.scenekit.ui.video.viewholder.VideoViewHolder
import com.bytedance.volc.vod.scenekit.ui.widgets.adatper.Item
import com.renvarex.vodrama.ui.view.drama.layer.DramaLayer
import com.renvarex.vodrama.ui.view.drama.layer.DramaRecordNumLayer
import com.renvarex.vodrama.ui.view.drama.layer.ImmersiveFullScreenLayer
import com.renvarex.vodrama.ui.view.drama.layer.InteractionLayer
import com.renvarex.vodrama.ui.view.drama.layer.MiniPlayStateLayer
import com.renvarex.vodrama.ui.view.drama.layer.DramaPlayErrorLayer
import com.renvarex.vodrama.ui.view.drama.layer.SpeedGestureListener
import com.renvarex.vodrama.ui.view.drama.layer.SpeedLockTipLayer
import com.renvarex.vodrama.ui.view.drama.layer.SpeedTipsLayer
import com.renvarex.vodrama.ui.view.drama.layer.DramaTimeProgressLayer
import com.renvarex.vodrama.util.CommonUtils
import com.renvarex.vodrama.widget.MainLinearLayout
import app.res.ResourceIds
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * lifecycleOwner may be null, in which case action 6 launches nothing. speedGestureListener is
 * handed only to MiniPlayStateLayer.
 */
class DramaSlideViewHolder(
    parent: FrameLayout,
    val lifecycleOwner: LifecycleOwner?,
    val rootLayout: MainLinearLayout?,
    speedGestureListener: SpeedGestureListener?
) : VideoViewHolder(parent){

    /**
     * bind sets this and getBindingItem returns it. It is null until the first bind.
     */
    var videoItem: VideoItem? = null
    val videoView: VideoView
    /**
     * Held as a field so the same instance that is added to the layer host can be reached from
     * outside this holder.
     */
    val interactionLayer: InteractionLayer = InteractionLayer()

    var isAttached: Boolean = false

    /**
     * Holds the running forwardDispatchedTouches coroutine, if any. Action 6 replaces it, and
     * action 5 or a detach clears it.
     */
    var actionJob: Job? = null
    var lastDownTs: Long = 0
    var lastUpTs: Long = 0

    var lastPosition: Int = -1
    var curPosition: Int = -1

    init {
        val itemView = parent
        // MATCH_PARENT in both directions makes each row fill the RecyclerView, so one video fills
        // each page.
        itemView.layoutParams = RecyclerView.LayoutParams(
            RecyclerView.LayoutParams.MATCH_PARENT,
            RecyclerView.LayoutParams.MATCH_PARENT
        )
        // This local shadows the field until the end of init, because the val field must be
        // assigned exactly once.
        val videoView = VideoView(itemView.context)
        val layerParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        ).apply {
            gravity = Gravity.CENTER_HORIZONTAL or Gravity.TOP
        }
        itemView.addView(videoView, layerParams)
        // The layer set is built once per holder and attached to this holder's VideoView. Recycled
        // holders keep the same layers across binds.
        val layerHost = VideoLayerHost(itemView.context).apply {
            addLayer(PlayerConfigLayer())
            addLayer(MiniPlayStateLayer(speedGestureListener))
            addLayer(ImmersiveFullScreenLayer())
            addLayer(ShortVideoCoverLayer(true))
            addLayer(ShortVideoBottomShadowLayer())
            addLayer(DramaLayer())
            addLayer(LoadingLayer())
            addLayer(PauseLayer())
            addLayer(SpeedLockTipLayer())
            addLayer(SpeedTipsLayer())
            addLayer(interactionLayer)
            addLayer(DramaTimeProgressLayer())
            addLayer(DramaPlayErrorLayer())
            addLayer(DramaRecordNumLayer())
            // 调试的时候放开
            if (VideoSettings.booleanValue("debug_enable_log_layer")) {
                addLayer(LogLayer())
            }
            attachToVideoView(videoView)
        }
        videoView.setBackgroundColor(CommonUtils.getColor(ResourceIds.black) )
        videoView.setDisplayMode(3)
        // A common_render_view_type setting of 0 selects display view 0, and any other value
        // selects 1.
        if (VideoSettings.intValue("common_render_view_type") == 0) {
            videoView.selectDisplayView(0)
        } else {
            videoView.selectDisplayView(1)
        }
        videoView.setPlayScene(2)
        // The controller is bound to this VideoView but is not kept in a field; the holder keeps
        // only the view.
        val playbackController = PlaybackController()
        playbackController.bind(videoView)
        this.videoView = videoView
    }


    override fun getBindingItem(): Item? = videoItem

    override fun videoView(): VideoView = videoView

    /**
     * There are three cases. With no data source yet, a new one is bound. With the same vid, the
     * source is kept and rebound only when no player exists. With a different vid, playback stops
     * before the new source is bound, so the old video does not keep playing in a recycled holder.
     * A null item throws at videoItem!! once a data source exists.
     */
    override fun bind(items: List<Item>, position: Int) {
        videoItem = items[position] as VideoItem?
        val videoView = this.videoView
        val dataSource = videoView.dataSource
        if (dataSource == null) {
            videoView.bindDataSource(VideoItem.toMediaSource(videoItem))
        } else {
            if (TextUtils.equals(videoItem!!.vid, dataSource.mediaId)) {
                if (videoView.player() == null) {
                    videoView.bindDataSource(VideoItem.toMediaSource(videoItem))
                }
            } else {
                videoView.stopPlayback()
                videoView.bindDataSource(VideoItem.toMediaSource(videoItem))
            }
        }
    }

    override fun executeAction(action: Int, data: Any?) {
        // super runs first, so the base class handles every action before this holder reacts.
        super.executeAction(action, data)
        // Action 6 (re)starts the coroutine and action 5 stops it. Other action values reach only
        // the superclass.
        if (6 == action) {
            // Cancelling first means at most one forwardDispatchedTouches runs per holder.
            actionJob?.cancel()
            // With a null lifecycleOwner the ?. chain yields null, so actionJob becomes null and
            // nothing runs.
            actionJob = lifecycleOwner?.lifecycleScope?.launch {
                this@DramaSlideViewHolder.forwardDispatchedTouches()
            }
        } else if (5 == action) {
            actionJob?.cancel()
            actionJob = null
        }
    }

    /**
     * lifecycleScope alone would keep the job alive until the owner is destroyed. Cancelling here
     * ends it as soon as the row leaves the window.
     */
    override fun onViewDetachedFromWindow() {
        super.onViewDetachedFromWindow()
        actionJob?.cancel()
        actionJob = null
    }
}
