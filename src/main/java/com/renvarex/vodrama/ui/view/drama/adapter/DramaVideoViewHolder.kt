/*
 * Builds a full-screen RecyclerView page around a single VideoView and keeps it bound to the
 * current video item. The init block sizes the page and adds the video view with a bottom margin.
 * It then stacks the playback layers on a VideoLayerHost and attaches a PlaybackController that
 * takes players from the shared playerPool. bind swaps the view's media source only when the item
 * changed or no player is held, so rebinding the same episode does not restart it.
 */
package com.renvarex.vodrama.ui.view.drama.adapter

import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import app.res.ResourceIds
import com.bytedance.playerkit.player.Player
import com.bytedance.playerkit.player.PlayerKit
import com.bytedance.playerkit.player.playback.PlaybackController
import com.bytedance.playerkit.player.playback.PlayerPool
import com.bytedance.playerkit.player.playback.VideoLayerHost
import com.bytedance.playerkit.player.playback.VideoView
import com.bytedance.volc.vod.scenekit.VideoSettings
import com.bytedance.volc.vod.scenekit.data.model.VideoItem
import com.bytedance.volc.vod.scenekit.ui.video.layer.LoadingLayer
import com.bytedance.volc.vod.scenekit.ui.video.layer.PauseLayer
import com.bytedance.volc.vod.scenekit.ui.video.layer.PlayerConfigLayer
import com.bytedance.volc.vod.scenekit.ui.video.scene.shortvideo.layer.ShortVideoCoverLayer
import com.bytedance.volc.vod.scenekit.ui.video.viewholder.VideoViewHolder
import com.bytedance.volc.vod.scenekit.ui.widgets.adatper.Item
import com.renvarex.vodrama.base.manager.UserManagerProvider
import com.renvarex.vodrama.ui.view.drama.layer.DetailDramaLayer
import com.renvarex.vodrama.ui.view.drama.layer.DramaRecordNumLayer
import com.renvarex.vodrama.ui.view.drama.layer.DramaTimeProgressLayer
import com.renvarex.vodrama.ui.view.drama.layer.EpisodeLayerHelper
import com.renvarex.vodrama.ui.view.drama.layer.BottomProgressLayer
import com.renvarex.vodrama.ui.view.drama.layer.FullscreenLayer
import com.renvarex.vodrama.ui.view.drama.layer.DramaPlayErrorLayer
import com.renvarex.vodrama.ui.view.drama.layer.PlayStateLayer
import com.renvarex.vodrama.ui.view.drama.layer.SelectEpisodeLayer
import com.renvarex.vodrama.ui.view.drama.layer.SpeedGestureListener
import com.renvarex.vodrama.ui.view.drama.layer.SpeedLockTipLayer
import com.renvarex.vodrama.ui.view.drama.layer.SpeedTipsLayer
import com.renvarex.vodrama.ui.vm.DramaDetailViewModel
import com.renvarex.vodrama.util.CommonUtils

class DramaVideoViewHolder(
    itemView: FrameLayout,
    listener: SpeedGestureListener,
    viewModel: DramaDetailViewModel,
    val playerPool: PlayerPool
) : VideoViewHolder(itemView) {

    /**
     * Declared above init, so it is already computed when init reserves the same 64 dp strip below
     * the video and passes it to the episode layer.
     */
    val bottomMarginPx = CommonUtils.dpToPx(64)
    var lastIndex: Int = -1
    var bindTime:Long=0
    var currentIndex=-1
    var started:Boolean=false
    var boundItem: VideoItem? = null
    /**
     * Three cases: with no source yet the item binds directly; a different vid (e.g. bound to vid
     * A, new item vid B) stops playback and then binds B; the same vid rebinds only when the view
     * has no player, otherwise the current playback is left running.
     */
    override fun bind(list: List<Item>, index: Int) {
        val newItem = list[index] as VideoItem
        boundItem = newItem
        val dataSource = view.dataSource
        if (dataSource == null) {
            view.bindDataSource(VideoItem.toMediaSource(boundItem))
        } else if (!TextUtils.equals(boundItem!!.vid, dataSource.mediaId)) {
            view.stopPlayback()
            view.bindDataSource(VideoItem.toMediaSource(boundItem))
        } else {
            val player = view.player()
            if (player == null) {
                view.bindDataSource(VideoItem.toMediaSource(boundItem))
            }
        }

    }

    /**
     * Returns the item from the last bind, or null before the first bind.
     */
    override fun getBindingItem(): Item? {
        return boundItem
    }

    var lastPosition = 0L
    val view: VideoView

    init {
        itemView.layoutParams = RecyclerView.LayoutParams(
            RecyclerView.LayoutParams.MATCH_PARENT,
            RecyclerView.LayoutParams.MATCH_PARENT
        )
        val context: Context = itemView.context
        view = VideoView(context)
        itemView.addView(view, FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT, // 宽度：匹配父容器
            FrameLayout.LayoutParams.MATCH_PARENT).also {params->
                params.bottomMargin=bottomMarginPx
                params.gravity = Gravity.CENTER_HORIZONTAL
        })

        // 视频播放 核心管理器，负责管理所有的视频层 (Layer)
        val host = VideoLayerHost(context)
        // The episode-selection layer and its inflated view are added only outside compliance
        // mode; in compliance mode the page has no episode picker.
        if (!UserManagerProvider.userManager.logoutHandler.isComplianceMode()) {
            val selectLayer = SelectEpisodeLayer()
            selectLayer.viewModel = viewModel
            val episodeLayer = EpisodeLayerHelper.inflateEpisodeLayer(itemView, selectLayer,
                bottomMarginPx
            )
            itemView.addView(episodeLayer)
            host.addLayer(selectLayer)
        }

        host.addLayer(PlayerConfigLayer())
        host.addLayer(PlayStateLayer(listener))
        host.addLayer(FullscreenLayer(viewModel.getDetailFullscreenHolder()))
        host.addLayer(ShortVideoCoverLayer(true)) // 视频封面层
        host.addLayer(DetailDramaLayer(viewModel))
        host.addLayer(LoadingLayer()) // 加载/缓冲动画
        host.addLayer(PauseLayer()) // 暂停播放图层
        host.addLayer(SpeedLockTipLayer())
        host.addLayer(SpeedTipsLayer())
        host.addLayer(com.renvarex.vodrama.ui.view.drama.layer.BottomProgressLayer())
        host.addLayer(DramaTimeProgressLayer())
        host.addLayer(DramaPlayErrorLayer())
        host.addLayer(DramaRecordNumLayer())

        host.attachToVideoView(view)
        val videoView = view
        videoView.setBackgroundColor(CommonUtils.getColor(ResourceIds.black))
        videoView.setDisplayMode(4)
        // Any setting value other than 0 selects display view 1.
        val settings = VideoSettings.intValue("common_render_view_type")
        if (settings == 0) {
            videoView.selectDisplayView(0)
        } else {
            videoView.selectDisplayView(1)
        }
        videoView.setPlayScene(2)
        // 通过 PlaybackController 将播放器池与播放器工厂绑定到 VideoView
        val playerFactory: Player.Factory = PlayerKit.config().playerFactory
        // Pairs the shared pool with PlayerKit's configured factory and binds to this view, so
        // this view's players are taken from playerPool.
        val controller = PlaybackController(playerPool, playerFactory)
        controller.bind(videoView)
    }

    /**
     * Always returns the view created in init; it is never null despite the nullable return type.
     */
    override fun videoView(): VideoView? {
        return view
    }

}
