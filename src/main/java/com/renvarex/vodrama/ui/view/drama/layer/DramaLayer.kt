/*
 * Overlay layer of a drama video page. Views are bound once in createView, and the layer then
 * follows the video view: binding the view shows it, binding a controller attaches a playback
 * listener and unbinding removes it. Each new data source registers the like/favorite listener for
 * its drama and redraws the texts. Titles and counts come from the current episode's DramaInfo,
 * and speed comes from the shared SpeedLockState.
 */
package com.renvarex.vodrama.ui.view.drama.layer

import android.view.View
import android.view.ViewGroup
import app.res.LayoutResourceIds
import com.bytedance.playerkit.player.playback.PlaybackController
import com.bytedance.playerkit.player.playback.VideoView
import com.bytedance.playerkit.player.source.MediaSource
import com.bytedance.volc.vod.scenekit.data.model.VideoItem
import com.bytedance.volc.vod.scenekit.ui.video.layer.base.AnimateLayer
import com.renvarex.vodrama.base.BaseVideo
import com.renvarex.vodrama.base.manager.LikeFavoriteStateManagerProvider
import com.renvarex.vodrama.databinding.LayerDramaDetailBinding
import com.renvarex.vodrama.ui.model.DramaInfo
import com.renvarex.vodrama.ui.model.EpisodeVideo
import com.renvarex.vodrama.ui.view.drama.SpeedSelectorPopup
import com.renvarex.vodrama.util.CommonUtils

/**
 * Feed overlay of one drama: title and description, like and collect, "play more" into the
 * detail list, full screen for landscape video and the landscape speed picker.
 */
class DramaLayer : AnimateLayer() {

    /**
     * This is null until createView runs; every UI update uses safe calls, so updates before then
     * do nothing.
     */
    var binding: LayerDramaDetailBinding? = null
    // Landscape video (wider than tall): full screen and sensor rotation are offered.
    var landscape = false
    var sensorEnabled = true
    /**
     * Full screen and the sensor toggle depend on landscape and are recomputed on each read.
     */
    val fullScreenAllowed: Boolean get() = landscape
    val sensorToggleEnabled: Boolean get() = sensorEnabled
    val sensorToggleAllowed: Boolean get() = landscape
    var speedPopup: SpeedSelectorPopup? = null
    /**
     * Each data-source bind registers this same instance for the drama id.
     */
    internal val playMoreListener = DramaStateListener(this, 1)
    /**
     * This is kept in a field so the same object can be removed in onUnbindPlaybackController.
     */
    private val playbackListener = LayerEventRouter(this, 6)

    val currentEpisode: EpisodeVideo? get() = currentEpisodeVideo()

    override fun tag(): String = "drama_layer"

    override fun createView(parent: ViewGroup): View {
        val view = CommonUtils.inflateView(parent, LayoutResourceIds.layer_drama_detail)
        val b = LayerDramaDetailBinding.bind(view)
        binding = b
        // A new action is built on every click, so no action object outlives one tap.
        b.tvLike.setOnClickListener { LikeClickAction(this).invoke(it) }
        b.tvCollect.setOnClickListener { CollectClickAction(this).invoke(it) }
        b.llLayer2Bottom.setOnClickListener { PlayMoreClickAction(this).invoke(it) }
        b.tvFullScreen.setOnClickListener { FullScreenClickAction(this).invoke(it) }
        b.ivFullScreenBack.setOnClickListener { FullScreenBackClickAction(this).invoke(it) }
        b.tvFullScreenSpeed.setOnClickListener { SpeedButtonClickAction(this).invoke(it) }
        b.ivFullScreenPlayerState.setOnClickListener(LayerClickListener(this, 1))
        return view
    }

    // Shown with its video view, as DetailDramaLayer is.
    override fun onBindVideoView(videoView: VideoView) {
        super.onBindVideoView(videoView)
        show()
    }

    override fun onBindPlaybackController(controller: PlaybackController) {
        controller.addPlaybackListener(playbackListener)
    }

    override fun onUnbindPlaybackController(controller: PlaybackController) {
        controller.removePlaybackListener(playbackListener)
    }

    override fun onVideoViewBindDataSource(source: MediaSource?) {
        super.onVideoViewBindDataSource(source)
        // If the episode or its DramaInfo is missing, no listener is added, but refresh still
        // runs.
        EpisodeVideo.getDramaInfo(currentEpisodeVideo())?.dramaId?.let {
            LikeFavoriteStateManagerProvider.getLikeFavoriteManager().addListener(it, playMoreListener)
        }
        refresh()
    }

    /**
     * A missing video passes through as null, while a value of any other type fails the cast.
     */
    fun currentEpisodeVideo(): EpisodeVideo? = BaseVideo.get(VideoItem.get(dataSource())) as EpisodeVideo?

    fun fullScreenLayer(): FullscreenLayer? = layerHost()?.findLayer(FullscreenLayer::class.java)

    /** Full-screen entry only for landscape video, and only in portrait. */
    fun updateOrientationLayout() {
        // A missing activity counts as portrait. For example, landscape video in a portrait
        // activity shows tvFullScreen and llLayer2Bottom and hides llFullScreen, while a landscape
        // activity shows only llFullScreen.
        val activityLandscape = CommonUtils.booleanOrFalse(activity()?.let { CommonUtils.isActivityLandscape(it) })
        binding?.tvFullScreen?.visibility = if (landscape && !activityLandscape) View.VISIBLE else View.GONE
        binding?.llFullScreen?.visibility = if (activityLandscape) View.VISIBLE else View.GONE
        binding?.llLayer2Bottom?.visibility = if (activityLandscape) View.GONE else View.VISIBLE
    }

    fun refresh() {
        // Without an episode, no view is touched.
        val episode = currentEpisodeVideo() ?: return
        val info = EpisodeVideo.getDramaInfo(episode)
        // When DramaInfo is missing, the titles become null, but the counts keep their last values
        // because updateDrama is skipped.
        binding?.tvLayer2Title?.text = info?.dramaTitle
        binding?.tvLayer2Des?.text = info?.description
        binding?.tvFullScreenTitle?.text = info?.dramaTitle
        info?.let { updateDrama(it) }
        updateSpeedUi()
    }

    fun updateDrama(info: DramaInfo) {
        binding?.tvLike?.isSelected = info.isLike
        // The same formatCountWan as the like and favorite result callbacks is used, so labels
        // match after either request.
        binding?.tvLike?.text = CommonUtils.formatCountWan(info.likeCount)
        binding?.tvCollect?.isSelected = info.isFavorite
        binding?.tvCollect?.text = CommonUtils.formatCountWan(info.favoriteCount)
    }

    fun updateSpeedUi() {
        // The label is the shared SpeedLockState speed followed by X.
        binding?.tvFullScreenSpeed?.text = "${SpeedLockState.speed}X"
    }
}
