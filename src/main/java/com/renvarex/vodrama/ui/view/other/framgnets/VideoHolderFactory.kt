/*
 * Builds the only supported view holder type for SpecialModeFragment's video list: a full-screen
 * FrameLayout that holds a playerkit VideoView. Each holder gets its own player, a stack of UI
 * layers attached to that player, display and scene settings, and a PlaybackController bound to
 * it. The player is stored on the SimpleVideoViewHolder and gets a dialog event listener tied to
 * the fragment.
 */
package com.renvarex.vodrama.ui.view.other.framgnets

import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.playerkit.player.playback.PlaybackController
import com.bytedance.playerkit.player.playback.VideoLayerHost
import com.bytedance.playerkit.player.playback.VideoView
import com.bytedance.volc.vod.scenekit.VideoSettings
import com.bytedance.volc.vod.scenekit.ui.video.layer.LoadingLayer
import com.bytedance.volc.vod.scenekit.ui.video.layer.LogLayer
import com.bytedance.volc.vod.scenekit.ui.video.layer.PauseLayer
import com.bytedance.volc.vod.scenekit.ui.video.layer.PlayErrorLayer
import com.bytedance.volc.vod.scenekit.ui.video.layer.PlayerConfigLayer
import com.bytedance.volc.vod.scenekit.ui.video.layer.dialog.DialogEventListener
import com.bytedance.volc.vod.scenekit.ui.video.scene.shortvideo.layer.ShortVideoBottomShadowLayer
import com.bytedance.volc.vod.scenekit.ui.video.scene.shortvideo.layer.ShortVideoCoverLayer
import com.bytedance.volc.vod.scenekit.ui.widgets.adatper.ViewHolder
import com.renvarex.vodrama.ui.view.drama.adapter.SimpleVideoViewHolder
import com.renvarex.vodrama.ui.view.drama.layer.PlayStateLayer
import com.renvarex.vodrama.ui.view.drama.layer.SpecialModeLayer

//一系列 ViewHolder 的生产工厂,用于回收复用；onCreateViewHolder()函数中，VideoView 都在当前生产
class VideoHolderFactory(
    private val fragment: SpecialModeFragment
) : ViewHolder.Factory {
    override fun onCreateViewHolder(parent: ViewGroup, type: Int): ViewHolder {
        // Only type 0 is handled; any other view type throws IllegalArgumentException.
        if (type != 0) {
            throw IllegalArgumentException("unsupported type!")
        }
        val playerHolder = FrameLayout(parent.context)
        val viewHolder = SimpleVideoViewHolder(playerHolder)

        // RecyclerView.LayoutParams with MATCH_PARENT in both directions makes each item fill the
        // list's width and height.
        playerHolder.layoutParams =
            RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )

        //创建一个播放器
        val videoView = VideoView(playerHolder.context)
        // The player fills the holder and is anchored to the top and the horizontal center.
        val videoParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        ).apply { this.gravity = Gravity.CENTER_HORIZONTAL or Gravity.TOP }
        playerHolder.addView(videoView, videoParams)

        //创建一套UI
        val host = VideoLayerHost(playerHolder.context)
        // Layers are added in a fixed order, and the whole set is attached to the player once,
        // after the last one.
        host.addLayer(PlayerConfigLayer()) //播放器配置层
        host.addLayer(PlayStateLayer(null)) // 播放状态层
        host.addLayer(ShortVideoCoverLayer(true)) //封面层
        host.addLayer(ShortVideoBottomShadowLayer()) // 底部阴影
        host.addLayer(SpecialModeLayer()) //特殊模式层
        host.addLayer(LoadingLayer()) //loading动画层
        host.addLayer(PauseLayer()) //中心暂停层
        host.addLayer(PlayErrorLayer()) //播放出错层
        if (VideoSettings.booleanValue("debug_enable_log_layer")) {
            host.addLayer(LogLayer())
        }
        host.attachToVideoView(videoView)

        videoView.setBackgroundColor(playerHolder.resources.getColor(android.R.color.black))
        videoView.setDisplayMode(3)
        // A common_render_view_type of 0 selects display view 0; any other value selects display
        // view 1.
        if (VideoSettings.intValue("common_render_view_type") == 0) {
            videoView.selectDisplayView(0)
        } else {
            videoView.selectDisplayView(1)
        }
        videoView.setPlayScene(2)
        // Each holder gets its own controller, bound to its own player.
        val playbackController = PlaybackController()
        playbackController.bind(videoView)
        viewHolder.playerView = videoView

        // If controller() returns null, no dialog listener is added, but the holder is still
        // returned.
        videoView.controller()?.addPlaybackListener(DialogEventListener(1, fragment))
        return viewHolder
    }
}
