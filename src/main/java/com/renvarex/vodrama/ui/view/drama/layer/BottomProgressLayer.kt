/*
 * Drives a bottom seek bar for the video player: playback position, duration and buffer percentage
 * flow in through setProgress (directly or via syncProgress), and user drags flow back out as a
 * seek. While a drag is in progress, incoming position updates are held back, and only the release
 * performs the seek. Layout switches between a raised, indented landscape form and a flush
 * portrait form. That switch is applied on show, on data-source binding, on play-scene changes and
 * on configuration changes. Visibility is mostly managed through alpha, and the enabled state of
 * the thumb decides the alpha that show() restores.
 */
package com.renvarex.vodrama.ui.view.drama.layer

import android.content.res.Configuration
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.SeekBar
import androidx.core.content.res.ResourcesCompat
import app.res.DrawableResources
import app.res.ViewIds
import com.bytedance.playerkit.player.playback.PlaybackController
import com.bytedance.playerkit.player.source.MediaSource
import com.bytedance.volc.vod.scenekit.ui.video.layer.base.AnimateLayer
import com.renvarex.vodrama.util.CommonUtils

open class BottomProgressLayer : AnimateLayer() {

    /**
     * Null until createView runs; every access is null-safe except in setSeekBarStyle, which must
     * only be called after the view exists.
     */
    var seekBar: MyMediaSeekBar? = null
    /**
     * True from onSeekStart until onSeekEnd; setProgress skips position updates while it is set,
     * so playback ticks do not move the thumb under the user's finger.
     */
    var isDragging = false

    /**
     * Runs before createView, while seekBar is still null, so the apply block in setupSeekBar does
     * nothing here; the real wiring happens when createView calls it again.
     */
    init {
        setupSeekBar()
    }

    override fun tag(): String = "bottom_progress_bar"

    override fun createView(parent: ViewGroup): View {
        // 创建SeekBar
        val bar = MyMediaSeekBar(parent.context).apply {
            layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                gravity = Gravity.BOTTOM
            }
        }
        seekBar = bar

        // 设置SeekBar监听器
        setupSeekBar()
        return bar
    }

    fun setupSeekBar() {
        seekBar?.apply {
            // 设置文字显示可见性
            setTextVisibility(false)

            // 配置拖动监听
            setOnSeekListener(object : MyMediaSeekBar.OnSeekListener {
                override fun onSeekStart() {
                    isDragging = true
                }

                // While dragging, only the time display in DramaTimeProgressLayer follows the
                // finger, with duration falling back to 0 when there is no player; the player
                // itself is not touched until release.
                override fun onSeekPeek(position: Long) {
                    layerHost()?.findLayer(DramaTimeProgressLayer::class.java)
                        ?.setCurrentPosition(position, player()?.duration ?: 0L)
                }

                // Clearing the flag before seeking lets the next setProgress call move the thumb
                // again.
                override fun onSeekEnd(position: Long) {
                    isDragging = false
                    player()?.seekTo(position)
                }
            })

            // 初始隐藏
            visibility = View.GONE
        }
    }

    // 设置进度
    fun setProgress(position: Long, duration: Long, bufferPercent: Int) {
        // 更新时间
        if (duration >= 0) {
            // Each value is guarded separately, so a negative one is skipped without blocking the
            // others; for example, setProgress(-1, 60000, 30) updates duration and cache but
            // leaves the position alone.
            seekBar?.setDuration(duration)
        }

        // 更新进度（非拖动状态）
        if (!isDragging && position >= 0) {
            seekBar?.setCurrentPosition(position)
        }

        // 更新缓冲进度
        if (bufferPercent >= 0) {
            seekBar?.setCachePercent(bufferPercent)
        }
    }

    fun setSeekBarStyle(showThumb: Boolean) {
        // Reaches into the inner SeekBar by id so its progress and thumb drawables can be swapped
        // between the drag style and the normal style.
        val seekBar = this.seekBar!!.findViewById<SeekBar>(ViewIds.seekBar)!!
        if (showThumb) {
            this.seekBar?.setTextVisibility(false)
            seekBar.progressDrawable = ResourcesCompat.getDrawable(seekBar.resources, DrawableResources.seekbar_progress_drag, null)
            seekBar.thumb = ResourcesCompat.getDrawable(seekBar.resources, DrawableResources.seekbar_thumb_drag, null)
        } else {
            // 播放场景 5 时显示文字
            val isLand = playScene() == 5
            this.seekBar?.setTextVisibility(isLand)
            seekBar.progressDrawable = ResourcesCompat.getDrawable(seekBar.resources, DrawableResources.seekbar_progress, null)
            seekBar.thumb = ResourcesCompat.getDrawable(seekBar.resources, DrawableResources.seekbar_thumb, null)
        }
    }

    /**
     * Disabling hides the bar through alpha rather than visibility, so it keeps its space in the
     * layout. show() later reads thumbView.isEnabled to decide which alpha to restore.
     */
    fun setSeekBarEnabled(enabled: Boolean) {
        val tb = seekBar?.thumbView
        tb?.isEnabled = enabled
        if (enabled) {
            seekBar?.alpha = 1.0f
        } else {
            seekBar?.alpha = 0.0f
        }
    }

    override fun show() {
        super.show()

        // setLandscapeLayout forces alpha to 1 in landscape, so it has to run before the
        // enabled-state alpha below; otherwise that alpha would be overwritten.
        val activity = activity()
        val isLand = CommonUtils.booleanOrFalse(activity?.let { CommonUtils.isActivityLandscape(it) })
        setLandscapeLayout(isLand)
        // 获取当前布局参数
        val currentParams = videoView()?.layoutParams as? ViewGroup.MarginLayoutParams
        val bottomMargin = currentParams?.bottomMargin ?: 0

        seekBar?.apply {
            alpha = if (CommonUtils.booleanOrFalse(thumbView?.isEnabled)) 1.0f else 0.0f
        }

        // When the video view has been pushed up by more than 64dp, the bar is hidden regardless
        // of its enabled state.
        if (bottomMargin > CommonUtils.dpToPx(64)) {

            seekBar?.apply {
                alpha = 0.0f
            }

        }

    }

    override fun hide() {
        super.hide()
        // Alpha is zeroed on hide and dismiss, which is why show() must set it again.
        seekBar?.alpha = 0.0f
    }
    override fun dismiss() {
        super.dismiss()
        seekBar?.alpha = 0.0f
    }
    /**
     * Landscape raises the bar 64dp and indents it 13dp, shows its text and sets alpha to 1.
     * Portrait clears all three margins, hides the text and calls animateShow(false). Reassigning
     * layoutParams makes the view pick up the new margins.
     */
    fun setLandscapeLayout(isLandscape: Boolean) {
        if (isLandscape) {
            // 横屏模式：显示TextView
            seekBar?.setTextVisibility(true)
            // 横屏模式：向上移动SeekBar
            animateShow(true)
            seekBar?.alpha = 1.0f

            seekBar?.let { bar ->
                val layoutParams = bar.layoutParams as ViewGroup.MarginLayoutParams
                layoutParams.apply {
                    bottomMargin = CommonUtils.dpToPx(64)
                    marginStart = CommonUtils.dpToPx(13)

                    bar.layoutParams = this
                }
            }
        } else {
            // 竖屏模式：隐藏TextView
            seekBar?.setTextVisibility(false)

            // 竖屏模式：恢复SeekBar位置
            seekBar?.let { bar ->
                val layoutParams = bar.layoutParams as ViewGroup.MarginLayoutParams
                layoutParams.apply {
                    bottomMargin = 0
                    marginStart = 0
                    marginEnd = 0

                    bar.layoutParams = this
                }
            }
            animateShow(false)
        }
    }

    override fun requestDismiss(reason: String) {
        // Both dismiss paths ignore the dialog-show reason, so the bar stays up when a dialog
        // opens; any other reason reaches the base layer.
        if (!TextUtils.equals(REQUEST_DISMISS_REASON_DIALOG_SHOW, reason)) {
            super.requestDismiss(reason)
        }
    }

    override fun requestAnimateDismiss(reason: String) {
        if (REQUEST_DISMISS_REASON_DIALOG_SHOW != reason) {
            super.requestAnimateDismiss(reason)
        }
    }

    override fun onVideoViewBindDataSource(source: MediaSource?) {
        super.onVideoViewBindDataSource(source)
        val activity = activity()
        val isLand = CommonUtils.booleanOrFalse(activity?.let { CommonUtils.isActivityLandscape(it) })
        setLandscapeLayout(isLand)
    }

    override fun onVideoViewPlaySceneChanged(oldScene: Int, newScene: Int) {
        super.onVideoViewPlaySceneChanged(oldScene, newScene)
        // The landscape check is based on the new scene alone; device orientation is handled
        // separately in onConfigurationChanged.
        setLandscapeLayout(newScene == 5)
    }
    /**
     * The same instance is passed to both add and remove, so unbinding detaches exactly the
     * listener that binding attached.
     */
    private val playbackListener = LayerEventRouter(this, 3)

    override fun onBindPlaybackController(controller: PlaybackController) {
        controller.addPlaybackListener(playbackListener)
    }

    override fun onUnbindPlaybackController(controller: PlaybackController) {
        controller.removePlaybackListener(playbackListener)
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        // A null configuration leaves the layout unchanged.
        newConfig?.let {
            val isLand = it.orientation == Configuration.ORIENTATION_LANDSCAPE
            // 更新布局
            setLandscapeLayout(isLand)
        }

    }

    /** 全屏播放状态按钮：播放中暂停，否则开始播放 */
    fun playStateBtnClick() {
        val player = player()
        // When there is no player, the comparison with true fails and the controller's
        // startPlayback path is taken.
        if (player?.isPlaying == true) player.pause() else controller()?.startPlayback()
    }

    /**
     * Pulls position, duration and buffer from the player only while it is in playback state.
     * setProgress still respects isDragging.
     */
    fun syncProgress() {
        controller()?.let { controller ->
            controller.player()?.let { player ->
                if (player.isInPlaybackState()) {
                    val position = player.getCurrentPosition()
                    val duration = player.getDuration()
                    val bufferPercent = player.getBufferedPercentage()
                    setProgress(position, duration, bufferPercent)
                }
            }
        }
    }

    companion object {
        private const val REQUEST_DISMISS_REASON_DIALOG_SHOW = "request_dismiss_reason_dialog_show"
    }
}
