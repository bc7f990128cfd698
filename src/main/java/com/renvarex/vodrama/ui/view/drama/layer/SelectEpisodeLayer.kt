/*
 * Keeps a portrait-only episode-selection strip in step with screen orientation: it is hidden in
 * landscape and, in portrait, shown with the total episode count and a clear-screen icon chosen
 * from the view model. Orientation is rechecked on bind, on each new data source, on show and on
 * configuration changes, and every one of these paths ends in updateForScreenMode.
 */
package com.renvarex.vodrama.ui.view.drama.layer

import android.content.res.Configuration
import android.view.View
import android.view.ViewGroup
import android.widget.Space
import app.res.DrawableResources
import com.bytedance.playerkit.player.playback.VideoView
import com.bytedance.playerkit.player.source.MediaSource
import com.bytedance.volc.vod.scenekit.data.model.VideoItem
import com.bytedance.volc.vod.scenekit.ui.video.layer.base.AnimateLayer
import com.renvarex.vodrama.base.BaseVideo
import com.renvarex.vodrama.databinding.LayerSelectEpisodeBinding
import com.renvarex.vodrama.ui.model.EpisodeVideo
import com.renvarex.vodrama.ui.vm.DramaDetailViewModel
import com.renvarex.vodrama.util.CommonUtils

class SelectEpisodeLayer : AnimateLayer(), VideoView.VideoViewPlaybackActionInterceptor {

    /**
     * Must be assigned before any portrait update, since updateClearScreenIcon reads it and an
     * unset lateinit property throws.
     */
    lateinit var viewModel: DramaDetailViewModel

    @JvmField
    var binding: LayerSelectEpisodeBinding? = null

    override fun createView(parent: ViewGroup): View {
        return Space(parent.context)
    }

    override fun onBindVideoView(videoView: VideoView) {
        super.onBindVideoView(videoView)
        show()
    }

    override fun onVideoViewBindDataSource(source: MediaSource) {
        super.onVideoViewBindDataSource(source)
        val activity = activity()
        updateForScreenMode(CommonUtils.booleanOrFalse(activity?.let { CommonUtils.isActivityLandscape(it) }))
    }

    override fun show() {
        super.show()
        val activity = activity()
        updateForScreenMode(CommonUtils.booleanOrFalse(activity?.let { CommonUtils.isActivityLandscape(it) }))
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        // A null configuration is ignored; otherwise only the landscape orientation hides the
        // strip.
        newConfig?.let { updateForScreenMode(it.orientation == Configuration.ORIENTATION_LANDSCAPE) }
    }

    override fun tag(): String = "select_episode_clear"

    fun updateForScreenMode(landscape: Boolean) {
        if (landscape) {
            binding?.root?.visibility = View.GONE
        } else {
            binding?.root?.visibility = View.VISIBLE
            val episodeVideo: EpisodeVideo? = BaseVideo.get(VideoItem.get(dataSource()))
            binding?.tvLayer2AllSeries?.text = "选集  全${episodeVideo?.totalEpisodeNumber}集・爆款看不停"
            updateClearScreenIcon()
        }
    }

    fun updateClearScreenIcon() {
        // The icon follows isClearScreen at the moment of the update; a later change of that flag
        // shows only on the next portrait update.
        if (viewModel.isClearScreen) {
            binding?.ivLayer2ClearScreen?.setImageResource(DrawableResources.icon_layer2_hide)
        } else {
            binding?.ivLayer2ClearScreen?.setImageResource(DrawableResources.icon_drama_full_screen)
        }
    }
}
