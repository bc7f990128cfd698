/*
 * Drives the drama playback overlay: it attaches to a video view and playback controller, returns
 * an intercept reason for locked or empty episodes, and redraws its controls whenever a data
 * source is bound, the layer is shown, or the orientation changes. updateLayoutForOrientation is
 * the hub: logged-in users get only a compliance title with every other child hidden, landscape
 * gets the full-screen info row and a timed dismissal, and portrait gets titles, tags,
 * description, like and favorite counts and, for locked episodes, the unlock frame and a price
 * line. The description is ellipsized to two lines after layout and toggled by an expand label
 * whose touch area is widened with a TouchDelegate. Playback speed lives in SpeedLockState and is
 * changed through a popup, with activeLayerRef in the companion pointing at the layer that opened
 * it.
 */
package com.renvarex.vodrama.ui.view.drama.layer

import android.annotation.SuppressLint
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.Rect
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.TouchDelegate
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.MarginLayoutParams
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.ScaleAnimation
import android.widget.TextView

import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.LinearLayoutManager

import com.bytedance.playerkit.player.playback.PlaybackController
import com.bytedance.playerkit.player.playback.VideoView
import com.bytedance.playerkit.player.source.MediaSource
import com.bytedance.volc.vod.scenekit.data.model.VideoItem
import com.bytedance.volc.vod.scenekit.ui.video.layer.PauseLayer
import com.bytedance.volc.vod.scenekit.ui.video.layer.base.AnimateLayer
import com.bytedance.volc.vod.scenekit.utils.UIUtils
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.renvarex.vodrama.base.BaseVideo
import com.renvarex.vodrama.base.manager.Action
import com.renvarex.vodrama.base.manager.LikeFavoriteStateManagerProvider
import com.renvarex.vodrama.base.manager.UserManagerProvider
import com.renvarex.vodrama.databinding.LayerDramaDetailBinding
import com.renvarex.vodrama.ui.model.DramaInfo
import com.renvarex.vodrama.ui.model.EpisodeVideo
import com.renvarex.vodrama.ui.view.drama.SpeedSelectorPopup
import com.renvarex.vodrama.ui.view.drama.adapter.DramaAdapter
import com.renvarex.vodrama.ui.vm.DramaDetailViewModel
import com.renvarex.vodrama.util.CommonUtils
import app.res.LayoutResourceIds
import app.util.restorePlaybackProgress

import java.lang.ref.WeakReference

import kotlin.math.max

import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope

/**
 * Serves as both a drawn layer and a playback interceptor, so the video view consults this same
 * object before playback starts; the view model supplies the clear-screen flag read by
 * updateClearScreenVisibility.
 */
@SuppressLint("RestrictedApi", "SetTextI18n")
class DetailDramaLayer(private val viewModel: DramaDetailViewModel) : AnimateLayer(), VideoView.VideoViewPlaybackActionInterceptor {

    /**
     * Stays null until createView runs, and every access is null-safe, so calls made earlier (for
     * example from show or a data-source bind) touch no views.
     */
    internal var binding: LayerDramaDetailBinding? = null
    /**
     * Gates the portrait full-screen button and the FullscreenLayer autoRotate flag; closing the
     * speed popup restores autoRotate to this value.
     */
    var fullScreenAllowed: Boolean = false
    /**
     * Holds the most recently opened popup so it can be dismissed before a new one opens and when
     * the video view unbinds.
     */
    var speedPopup: SpeedSelectorPopup? = null

    /**
     * Added to the controller on bind and removed on unbind, so it only receives events while a
     * controller is attached.
     */
    internal val playbackListener = LayerEventRouter(this, 0)
    /**
     * True when the description shows in full; reset to false for each new data source and when
     * the drama has no description, and flipped by the expand label.
     */
    var expanded = false
    internal var initialized = false
    /**
     * Keeps the last text given to bindDescription so the expand label's click handler can
     * re-render the same string after flipping expanded.
     */
    var fullDescription: String? = null
    /**
     * Captured from the description view's padding on the first call only, so later calls add
     * their extra space to the original value instead of stacking on padding they set themselves.
     */
    internal var basePaddingBottom: Int? = null
    /**
     * Cancelled and cleared when the video view unbinds.
     */
    internal var autoDismissJob: Job? = null
    /**
     * Coroutines launched here run on the main thread, where the view work in this class must
     * happen.
     */
    internal val scope = MainScope()
    /**
     * Registered with the like/favorite manager under the current drama id each time the
     * non-logged-in layout runs.
     */
    internal val dramaUpdateListener = DramaStateListener(this, 0)


    override fun tag(): String? {
        return "drama_video"
    }

    /**
     * Mirrors onBindPlaybackController so the listener does not stay registered on a controller
     * this layer has left.
     */
    override fun onUnbindPlaybackController(controller: PlaybackController) {
        controller.removePlaybackListener(playbackListener)
    }

    override fun onBindPlaybackController(controller: PlaybackController) {
        controller.addPlaybackListener(playbackListener)
    }

    /**
     * show lays the controls out for the current orientation before the interceptor is added; the
     * priority 1 here must match the value used in onUnBindVideoView for removal to find it.
     */
    override fun onBindVideoView(videoView: VideoView) {
        super.onBindVideoView(videoView)
        show()
        videoView.addPlaybackInterceptor(1, this)
    }

    /**
     * Tears down everything tied to this video view: the open popup, the shared popup owner (only
     * if it is this layer), the interceptor, and any pending auto-dismiss job.
     */
    override fun onUnBindVideoView(videoView: VideoView) {
        super.onUnBindVideoView(videoView)
        speedPopup?.dismiss()
        clearActiveLayer()
        videoView.removePlaybackInterceptor(1, this)
        autoDismissJob?.cancel()
        autoDismissJob = null
    }

    /**
     * Inflates and binds the layout, wires the click handlers, hides everything but the compliance
     * title for logged-in users, and offsets the full-screen controls by the system bar insets.
     */
    override fun createView(parent: ViewGroup): View {
        val root: View =
            CommonUtils.inflateView(parent, LayoutResourceIds.layer_drama_detail)
        binding = LayerDramaDetailBinding.bind(root)

        // The unlock button's clicks go to a separate listener object rather than to this layer.
        binding?.tvLayer2UnlockBtn?.setOnClickListener(com.bytedance.volc.vod.scenekit.ui.video.scene.feedvideo.FeedVideoClickListener(10))

        binding?.tvFullScreen?.let { CommonUtils.setSafeClickListener(it, createViewFullScreenListener(this)) }
        // The full-screen speed label routes through onCloseClick, which hides this layer and the
        // bottom progress bar before opening the speed popup.
        binding?.tvFullScreenSpeed?.setOnClickListener { onCloseClick(it) }
        binding?.tvFullScreenEpisode?.setOnClickListener {
            layerHost()?.findLayer(SelectEpisodeLayer::class.java)?.show()
        }

        binding?.ivFullScreenPlayerState?.setOnClickListener {
            // 直接触发底部播放器的状态按钮
            layerHost()?.findLayer(BottomProgressLayer::class.java)?.playStateBtnClick()
        }
        // 检查是否已登录，如果已登录则隐藏所有子 View，显示合规标题
        if (UserManagerProvider.getUserManager().networkClient.isLoggedIn()) {
            // 遍历根 View 的所有子 View，全部设为 GONE
            if (root is ViewGroup) {
                // Every direct child is hidden first and the compliance title is shown afterwards;
                // reversing the order would hide the title as well.
                for (i in 0 until root.childCount) {
                    val child: View = root.getChildAt(i)
                    child.visibility = View.GONE
                }
            }
            binding?.tvLayer1TitleCompliance?.visibility = View.VISIBLE
        }
        binding?.ivDramaBack?.let { CommonUtils.setSafeClickListener(it, createViewBackListener(this)) }
        binding?.ivFullScreenBack?.let { CommonUtils.setSafeClickListener(it, createViewFullScreenBackListener(this)) }
        binding?.flDramaSpeed?.setOnClickListener { showSpeedPopupWindow() }
        // If the root is not yet attached, no insets are available and the margins fall back to
        // their dp values alone.
        binding?.root?.let {
            // 按系统栏左右内边距调整全屏控件的外边距
            val systemInsets = ViewCompat.getRootWindowInsets(it)?.getInsets(WindowInsetsCompat.Type.systemBars())
            val insetLeft = systemInsets?.left ?: 0
            val insetRight = systemInsets?.right ?: 0

            // One variable carries three margins in turn: 13dp plus the left inset for the back
            // button, 28dp plus the left inset for the play-state button, and 13dp plus the right
            // inset as the episode button's end margin.
            var startMargin = CommonUtils.dpToPx(13) + insetLeft
            binding?.ivFullScreenBack?.updateLayoutParams<MarginLayoutParams> {
                marginStart = startMargin
            }
            startMargin = CommonUtils.dpToPx(28) + insetLeft
            binding?.ivFullScreenPlayerState?.updateLayoutParams<MarginLayoutParams> {
                marginStart = startMargin
            }
            startMargin = CommonUtils.dpToPx(13) + insetRight
            binding?.tvFullScreenEpisode?.updateLayoutParams<MarginLayoutParams> {
                marginEnd = startMargin
            }
        }

        return root
    }

    /**
     * Collapsed, the bottom padding becomes the original padding plus 6dp; expanded, it becomes
     * the original plus the larger of the expand label's height and 32dp, so the label overlapping
     * the text's bottom never covers the last line. At 3x density with a base of 10px and a 40px
     * label: max(10+40, 10+96) = 106px.
     */
    internal fun applyDescriptionPadding(txtDes: TextView, expandVisible: Boolean) {
        basePaddingBottom = basePaddingBottom ?: txtDes.paddingBottom
        val base = basePaddingBottom ?: 0
        if (expandVisible) {
            val expand = binding?.tvLayer2Expanded
            val extra = CommonUtils.dpToPx(32)
            if (expand != null) {
                // Posted because the label's height is still 0 before it has been laid out.
                expand.post {
                    val expandHeight = expand.height
                    val targetBottom = max(base + expandHeight, base + extra)
                    txtDes.setPadding(txtDes.paddingLeft, txtDes.paddingTop, txtDes.paddingRight, targetBottom)
                }
            } else {
                txtDes.setPadding(txtDes.paddingLeft, txtDes.paddingTop, txtDes.paddingRight, base + CommonUtils.dpToPx(6))
            }
        } else {
            txtDes.setPadding(txtDes.paddingLeft, txtDes.paddingTop, txtDes.paddingRight, base + CommonUtils.dpToPx(6))
        }
    }

    /**
     * Removes the parent's touch delegate when the label is hidden; otherwise, after layout, grows
     * the label's hit rectangle by 12dp on every side. At 3x density a 100×40px label becomes
     * 172×112px. The parent holds one delegate, so this replaces any delegate set there before.
     */
    internal fun updateExpandTouchArea(visible: Boolean) {
        val expand = binding?.tvLayer2Expanded ?: return
        val parent = expand.parent as? ViewGroup ?: return
        if (!visible || expand.visibility != View.VISIBLE) {
            parent.touchDelegate = null
            return
        }
        expand.post {
            val rect = Rect()
            expand.getHitRect(rect)
            val extra = CommonUtils.dpToPx(12)
            rect.inset(-extra, -extra)
            parent.touchDelegate = TouchDelegate(rect, expand)
        }
    }

    /**
     * Alpha is reset because bindDescription can set it to 0 while it waits for the description to
     * be measured.
     */
    override fun show() {
        super.show()
        getView()?.alpha = 1f
        updateLayoutForOrientation(activity()?.let { CommonUtils.isActivityLandscape(it) } ?: false)
    }

    /**
     * A dialog-show request takes its own animateDismiss call with separate arguments; every other
     * reason goes to the base implementation.
     */
    override fun requestAnimateDismiss(reason: String) {
        if (reason == "request_dismiss_reason_dialog_show") {
            animateDismiss(0, 100, null)
        } else {
            super.requestAnimateDismiss(reason)
        }
    }

    /**
     * A missing VideoItem or a playable one yields null; a locked episode yields "locked" before
     * sourceType is checked, and a sourceType of -1 yields "empty".
     */
    override fun onVideoViewInterceptStartPlayback(videoView: VideoView?): String? {
        val video = VideoItem.get(dataSource()) ?: return null
        if (EpisodeVideo.isLocked(video)) {
            return "locked"
        }
        if (video.sourceType == -1) {
            return "empty"
        }
        return null
    }

    override fun onVideoViewStartPlaybackIntercepted(videoView: VideoView, reason: String?) {
        TextUtils.equals(reason, "locked")
    }

    /**
     * A new source starts with the description collapsed and its saved progress restored, then the
     * whole layout is redone for the current orientation.
     */
    override fun onVideoViewBindDataSource(dataSource: MediaSource?) {
        super.onVideoViewBindDataSource(dataSource)
        dataSource.restorePlaybackProgress()
        expanded = false
        val activity = activity()
        updateLayoutForOrientation(CommonUtils.booleanOrFalse(activity?.let { CommonUtils.isActivityLandscape(it) }))
    }

    /**
     * A null configuration is ignored; any orientation other than landscape, including undefined,
     * is laid out as portrait.
     */
    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        newConfig?.let {
            val isLandscape = it.orientation == Configuration.ORIENTATION_LANDSCAPE
            updateLayoutForOrientation(isLandscape)
        }
    }

    /**
     * Logged-in users take an early-return branch that resizes the video view, sets the progress
     * bar and shows only the compliance title. Others get episode titles, cover, speed label and
     * like/favorite registration, then either the landscape overlay (skipped entirely for locked
     * episodes) or the full portrait panel with tags, description, lock frame and price.
     */
    internal fun updateLayoutForOrientation(isLandscape: Boolean) {
        getView()?.alpha = 1f
        if (UserManagerProvider.getUserManager().networkClient.isLoggedIn()) {
            val currentEpisode = getCurrentEpisode()
            val videoView = videoView()
            if (videoView != null) {
                // The cast requires the video view's layout params to be MarginLayoutParams; any
                // other type throws.
                val params = videoView.layoutParams as ViewGroup.MarginLayoutParams

                // 核心：将所有的 margin 设为 0
                params.apply {
                    marginStart = 0
                    marginEnd = 0
                    topMargin = 0

                    // Landscape also forces the video view to fill its parent; portrait changes
                    // only the margins and keeps the current width and height.
                    if (isLandscape) {
                        // 横屏：底部归零，进度条会浮在视频内部
                        bottomMargin = 0
                        width = ViewGroup.LayoutParams.MATCH_PARENT
                        height = ViewGroup.LayoutParams.MATCH_PARENT
                    } else {
                        // 竖屏：为底部进度条预留空间
                        bottomMargin = CommonUtils.dpToPx(64)
                    }
                }
                videoView.layoutParams = params
            }
            // A locked episode disables seeking in both orientations; an unlocked one animates the
            // bar in landscape and only enables seeking in portrait.
            val progressBar = layerHost()?.findLayer(BottomProgressLayer::class.java)
            if (isLandscape) {
                if(CommonUtils.booleanOrFalse(currentEpisode?.isLocked)) {
                    progressBar?.setSeekBarEnabled(false)
                } else {
                    progressBar?.animateShow(true)
                }
            } else {
                if(CommonUtils.booleanOrFalse(currentEpisode?.isLocked)) {
                    progressBar?.setSeekBarEnabled(false)
                } else {
                    progressBar?.setSeekBarEnabled(true)
                }
            }
            // 1. 隐藏根布局下所有子 View
            binding?.root?.let { root ->
                for (i in 0 until root.childCount) {
                    root.getChildAt(i).visibility = View.GONE
                }
            }

            // 2. 获取当前视频并显示合规标题
            val video = getCurrentEpisode()
            binding?.tvLayer1TitleCompliance?.apply {
                visibility = View.VISIBLE
                text = EpisodeVideo.getDramaTitle(video)
            }
            return
        }
        val video = getCurrentEpisode()
        val info = EpisodeVideo.getDramaInfo(video)

        binding?.tvLayer2Title?.text = video?.episodeTitle
        binding?.ivLayer2Img?.let { CommonUtils.loadImage(it, info?.coverUrl) }
        updateSpeedText()
        binding?.tvDramaTitle?.text = "第" + video?.episodeNumber.toString() + "集"
        binding?.tvFullScreenTitle?.text = (video?.episodeTitle.toString() 
            + " 第" + video?.episodeNumber.toString() + "集")
        // The listener is registered on every pass for the current drama id, so a switched episode
        // from another drama also gets updates.
        info?.dramaId?.let {
            LikeFavoriteStateManagerProvider.getLikeFavoriteManager().addListener(it, dramaUpdateListener)
        }

        if (isLandscape) {
            // 恢复全屏布局
            if (CommonUtils.booleanOrFalse(video?.isLocked)) {
                return
            }
            videoView()?.let { videoView ->
                // 清除底部外边距
                val params = videoView.layoutParams as ViewGroup.MarginLayoutParams
                params.bottomMargin = 0
                videoView.layoutParams = params
            }

            // Swaps the portrait top bar and bottom panels for the full-screen info row and hides
            // the full-screen entry button, which has no use here.
            binding?.let {
                // 隐藏竖屏底部的UI
                CommonUtils.hide(it.llLayer2Bottom)
                CommonUtils.hide(it.llSeriesInfoArea)
                CommonUtils.hide(it.flTopBar)

                // 显示全屏的左下角信息
                CommonUtils.show(it.llFullScreenInfo)
                CommonUtils.show(it.llFullScreen)
                CommonUtils.hide(it.tvFullScreen)
            }
            CommonUtils.hide(binding?.llLayer2LockFrame)

            CommonUtils.hide(binding?.unlockBg)
            // Landscape sets autoRotate to fullScreenAllowed without the locked check used in
            // portrait, since locked episodes returned above.
            getControlLayer()?.autoRotate = fullScreenAllowed

            // 收起暂停层
            val pauseLayer = layerHost()?.findLayer(PauseLayer::class.java)
            pauseLayer?.dismiss()

            binding?.ivShadow?.visibility = View.GONE
            if(CommonUtils.booleanOrFalse(video?.isLocked)) {
                layerHost()?.findLayer(BottomProgressLayer::class.java)?.setSeekBarEnabled(false)
            } else {
                layerHost()?.findLayer(BottomProgressLayer::class.java)?.animateShow(true)
            }
            // 4 秒后自动隐藏
            animateDismiss(0, 4000, null)
        } else {
            // Portrait reserves 64dp below the video view, the same value the logged-in branch
            // uses for the bottom progress bar.
            val videoView = videoView()
            if (videoView != null) {
                val p = videoView.layoutParams as ViewGroup.MarginLayoutParams
                p.bottomMargin = CommonUtils.dpToPx(64)
                videoView.layoutParams = p
            }

            binding?.llFullScreen?.visibility = View.GONE
            binding?.llFullScreenInfo?.visibility = View.GONE
            binding?.llLayer2Bottom?.visibility = View.VISIBLE
            binding?.llSeriesInfoArea?.visibility = View.VISIBLE
            binding?.flTopBar?.visibility = View.VISIBLE
            // Rotation and the full-screen button both require fullScreenAllowed and an unlocked
            // episode.
            getControlLayer()?.autoRotate = fullScreenAllowed && !CommonUtils.booleanOrFalse(video?.isLocked)
            binding?.tvFullScreen?.visibility = if (fullScreenAllowed && !CommonUtils.booleanOrFalse(video?.isLocked)) View.VISIBLE else View.GONE
            binding?.ivShadow?.visibility = View.VISIBLE
            // Re-evaluated after the line above, since updateFullScreenButton also checks login,
            // orientation and video size and may hide the button again.
            updateFullScreenButton()
            // A paused player keeps its pause overlay visible after the portrait panel is rebuilt.
            player()?.let { player ->
                if(player.isPaused) {
                    val pauseLayer = layerHost()?.findLayer(PauseLayer::class.java)
                    pauseLayer?.show()
                }
            }
            bindLikeAndCollect(info)
            bindEpisodeTitle(info, video)
            // When the drama has no tags the list keeps whatever adapter it had; otherwise a new
            // horizontal adapter shows at most four, so a list of two shows both.
            binding?.rvLayer2Tags?.let { recyclerView ->
                val tags = EpisodeVideo.getDramaTags(video)
                if (tags != null) {
                    recyclerView.layoutManager =
                        LinearLayoutManager(recyclerView.context, LinearLayoutManager.HORIZONTAL, false)
                    val adapter = DramaAdapter(0)
                    recyclerView.adapter = adapter
                    val displayTags = tags.take(4)
                    adapter.submitList(displayTags)
                }
            }
            // May hide the bottom areas just made visible above when the view model is in
            // clear-screen mode.
            updateClearScreenVisibility()

            // 控制锁定相关View的显示/隐藏
            if(CommonUtils.booleanOrFalse(video?.isLocked)) {
                binding?.llLayer2LockFrame?.visibility = View.VISIBLE
                binding?.unlockBg?.visibility = View.VISIBLE
                binding?.unlockBg?.let { view -> CommonUtils.loadImage(view, info?.coverUrl) }
                binding?.llLayer2LockFrame?.postDelayed({
                    binding?.tvLayer2UnlockBtn?.let { button ->
                        // 渐显并缩放显示解锁按钮
                        val animationSet = AnimationSet(true)

                        // 渐显动画
                        val alphaAnimation = AlphaAnimation(0f, 1f).apply {
                            duration = 800
                        }

                        // 缩放动画（由小到大）
                        val scaleAnimation = ScaleAnimation(
                            0f, 1f, 0f, 1f,
                            Animation.RELATIVE_TO_SELF, 0.5f,
                            Animation.RELATIVE_TO_SELF, 0.5f
                        ).apply {
                            duration = 800
                            interpolator = AccelerateDecelerateInterpolator()
                        }

                        animationSet.addAnimation(alphaAnimation)
                        animationSet.addAnimation(scaleAnimation)

                        // 动画结束后关闭硬件加速
                        animationSet.setAnimationListener(object : Animation.AnimationListener {
                            override fun onAnimationStart(animation: Animation?) {}
                            // Clears the finished animation and drops the hardware layer set
                            // before it started, so the layer only exists while the animation
                            // runs.
                            override fun onAnimationEnd(animation: Animation?) {
                                button.clearAnimation()
                                button.setLayerType(View.LAYER_TYPE_NONE, null)
                            }

                            override fun onAnimationRepeat(animation: Animation?) {}
                        })

                        // 设置按钮为可见状态
                        button.visibility = View.VISIBLE

                        // 开启硬件加速
                        button.setLayerType(View.LAYER_TYPE_HARDWARE, null)

                        // 启动动画
                        button.startAnimation(animationSet)
                    }
                }, 100)
                layerHost()?.findLayer(BottomProgressLayer::class.java)?.setSeekBarEnabled(false)
            } else {
                binding?.llLayer2LockFrame?.visibility = View.GONE
                binding?.unlockBg?.visibility = View.GONE
                layerHost()?.findLayer(BottomProgressLayer::class.java)?.setSeekBarEnabled(true)
            }
            // With no user info the price line is not rebuilt and keeps its earlier text.
            val user = UserManagerProvider.getUserManager().sessionHandler.userInfo
            if (user != null) {
                val balance = user.coinRechargeRemain
                val giveBalance = user.coinGiveRemain
                val taskBalance = user.coinTaskRemain
                // The balance is the sum of recharge, gift and task coins; for example 50 + 20 + 5
                // = 75.
                val total = balance + giveBalance + taskBalance

                // 使用 SpannableStringBuilder 来设置字体颜色
                val layer2CoinValue = SpannableStringBuilder()
                layer2CoinValue.append("本集价格")
                // 价格标红
                val startIndex = layer2CoinValue.length
                layer2CoinValue.append(EpisodeVideo.getDramaCoin(video).toString())
                val endIndex = layer2CoinValue.length
                layer2CoinValue.setSpan(
                    ForegroundColorSpan(Color.RED), startIndex, endIndex,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                layer2CoinValue.append("金币,账户余额")
                // 余额标红
                val startIndexTotal = layer2CoinValue.length
                layer2CoinValue.append(total.toString())
                val endIndexTotal = layer2CoinValue.length
                layer2CoinValue.setSpan(
                    ForegroundColorSpan(Color.RED), startIndexTotal, endIndexTotal,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                layer2CoinValue.append("金币")

                binding?.tvLayer2CoinValue?.text = layer2CoinValue
            }
            // Listeners are set on every portrait pass and always read the current episode's info
            // when clicked.
            binding?.tvCollect?.let { CommonUtils.setSafeClickListener(it, handleCollectListener(this)) }
            binding?.tvLike?.let { CommonUtils.setSafeClickListener(it, handleLikeListener(this)) }
            animateShow(false)
        }
    }

    /**
     * The button is hidden when the user is logged in, full screen is not allowed, the activity is
     * landscape, or the episode is locked. Otherwise it shows only if the video size is known, and
     * a posted second pass repositions it once layout has settled.
     */
    internal fun updateFullScreenButton() {
        val tvFullScreen = binding?.tvFullScreen ?: return
        if (UserManagerProvider.getUserManager().networkClient.isLoggedIn()) {
            tvFullScreen.visibility = View.GONE
            return
        }
        if (!fullScreenAllowed || isActivityLandscape()) {
            tvFullScreen.visibility = View.GONE
            return
        }
        val currentEpisode = getCurrentEpisode()
        if (CommonUtils.booleanOrFalse(currentEpisode?.isLocked)) {
            tvFullScreen.visibility = View.GONE
            return
        }
        if (positionFullScreenText(tvFullScreen)) {
            tvFullScreen.visibility = View.VISIBLE
        } else {
            tvFullScreen.visibility = View.GONE
        }
        tvFullScreen.post {
            positionFullScreenText(tvFullScreen)
        }
    }

    /**
     * Places the text just below the video's vertical middle by assuming the video is scaled to
     * the screen's shorter side. For a 1920×1080 video on a 1080px-wide screen: 1080 × 1080 / 1920
     * = 607.5, half of that is 303.75, plus 30dp. Returns false while the player reports no size.
     */
    internal fun positionFullScreenText(textView: TextView): Boolean {
        val player = controller()?.player()
        val videoWidth = player?.videoWidth ?: 0
        val videoHeight = player?.videoHeight ?: 0
        if (videoWidth <= 0 || videoHeight <= 0) {
            return false
        }
        val context = context() ?: return false
        val screenWidth = UIUtils.getScreenWidth(context)
        val screenHeight = UIUtils.getScreenHeight(context)
        val minScreen = minOf(screenWidth, screenHeight)
        val scaledHeight = minScreen.toFloat() * videoHeight / videoWidth
        val centerOffset = scaledHeight / 2f
        textView.translationY = centerOffset + CommonUtils.dpToPx(30)
        return true
    }

    /**
     * Closes any previous popup, turns off auto-rotation and locks the sensor while the popup is
     * open, and marks this layer as its owner. Choosing a speed writes the shared value, applies
     * it to the player and refreshes both labels; dismissal undoes the rotation, sensor and owner
     * changes.
     */
    internal fun showSpeedPopupWindow() {
        val activity = activity() ?: return
        val anchor = binding?.tvDramaSpeed ?: return

        speedPopup?.dismiss()

        getControlLayer()?.autoRotate = false
        getControlLayer()?.setSensorLockedByOverlay(true)  // 锁定传感器
        activeLayerRef = WeakReference(this)
        speedPopup = SpeedSelectorPopup(
            activity = activity,
            speed = SpeedLockState.speed,
            onSpeedSelected = { speed ->
                SpeedLockState.speed = speed
                player()?.setSpeed(speed)
                updateSpeedText()
            },
            onDismiss = {
                getControlLayer()?.autoRotate = fullScreenAllowed
                getControlLayer()?.setSensorLockedByOverlay(false)
                activeLayerRef = null
            }
        ).also { popup ->
            popup.showAt(anchor)
        }
    }

    internal fun updateSpeedText() {
        val label = formatSpeed(SpeedLockState.speed)
        binding?.tvFullScreenSpeed?.text = label
        binding?.tvDramaSpeed?.text = label
    }

    /**
     * 1.0 keeps the default label; any other speed prints the Float with an X, so 1.5f gives
     * "1.5X" and 2.0f gives "2.0X".
     */
    internal fun formatSpeed(speed: Float): String {
        return when (speed) {
            1.0f -> "倍速"
            else -> "${speed}X"
        }
    }

    /**
     * Hides this layer and the bottom progress bar, opens the speed popup, then reports the click
     * to the analytics helper.
     */
    fun onCloseClick(v: View) {
        super.dismiss()
        val bottomProgress: BottomProgressLayer? = layerHost()?.findLayer(BottomProgressLayer::class.java)
        bottomProgress?.dismiss()
        showSpeedPopupWindow()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    internal fun isActivityLandscape(): Boolean {
        return CommonUtils.booleanOrFalse(activity()?.let { CommonUtils.isActivityLandscape(it) })
    }

    /**
     * The cast requires the item's base video to be an EpisodeVideo or null; any other type
     * throws.
     */
    internal fun getCurrentEpisode(): EpisodeVideo? {
        val videoItem = VideoItem.get(dataSource())
        return BaseVideo.get(videoItem) as EpisodeVideo?
    }

    internal fun getControlLayer(): FullscreenLayer? {
        return layerHost()?.findLayer(FullscreenLayer::class.java)
    }

    /**
     * Empty text hides the description, its label and the enlarged touch area. Expanded text is
     * shown in full with a trailing newline and the collapse label. Collapsed text is limited to
     * two lines and ellipsized once the view has a width.
     */
    fun bindDescription(txtDes: TextView, desText: String?) {
        if (desText.isNullOrEmpty()) {
            txtDes.visibility = View.GONE
            binding?.tvLayer2Expanded?.visibility = View.GONE
            updateExpandTouchArea(false)
            return
        }
        txtDes.visibility = View.VISIBLE
        fullDescription = desText
        // The listener flips expanded and re-binds from fullDescription, so each tap alternates
        // between the two layouts.
        binding?.tvLayer2Expanded?.setOnClickListener {
            expanded = !expanded
            bindDescription(txtDes, fullDescription)
        }
        if (expanded) {
            txtDes.maxLines = Int.MAX_VALUE
            val sb = SpannableStringBuilder(desText)
            sb.append("\n")
            txtDes.text = sb
            binding?.tvLayer2Expanded?.let {
                it.text = "收起"
                it.visibility = View.VISIBLE
            }
            updateExpandTouchArea(true)
            applyDescriptionPadding(txtDes, true)
        } else {
            txtDes.maxLines = 2
            // A width of 0 means the view is not laid out yet; the whole layer is made invisible
            // until the posted layoutDescription restores alpha, so the unellipsized text never
            // appears.
            if (txtDes.width <= 0) {
                txtDes.text = desText
                getView()?.alpha = 0f
                txtDes.post {
                    layoutDescription(txtDes, desText)
                }
            } else {
                layoutDescription(txtDes, desText)
            }
        }
    }

    /**
     * Reserves room for the expand label plus 8dp at the end of the text, using 44dp when the
     * label is not yet measured; at 3x density that is 132 + 24 = 156px. The Boolean from
     * ellipsizeText decides whether the label, its touch area and the extra padding appear.
     */
    internal fun layoutDescription(txtDes: TextView, desText: String) {
        getView()?.alpha = 1f
        val expand = binding?.tvLayer2Expanded
        var extraPx = 0
        if (expand != null) {
            val width = if (expand.width > 0) expand.width else CommonUtils.dpToPx(44)
            extraPx = width + CommonUtils.dpToPx(8)
        }
        val ellipsized = EpisodeLayerHelper.ellipsizeText(txtDes, desText, extraPx)
        binding?.tvLayer2Expanded?.let {
            it.text = "展开"
            it.visibility = if (ellipsized) View.VISIBLE else View.GONE
        }
        updateExpandTouchArea(ellipsized)
        applyDescriptionPadding(txtDes, ellipsized)
    }

    /**
     * Null info leaves the counts unchanged. The selected state set here is what the like and
     * collect listeners read to decide their next action.
     */
    internal fun bindLikeAndCollect(info: DramaInfo?) {
        if (info == null) {
            return
        }
        binding?.tvLike?.text = CommonUtils.formatCountWan(info.likeCount)
        binding?.tvCollect?.text = CommonUtils.formatCountWan(info.favoriteCount)
        binding?.tvLike?.isSelected = info.isLike
        binding?.tvCollect?.isSelected = info.isFavorite
    }

    /**
     * With a description, the episode number is prefixed to it and the result goes through
     * bindDescription; without one, only the episode number is shown and expand state is reset.
     */
    internal fun bindEpisodeTitle(info: DramaInfo?, video: EpisodeVideo?) {
        val txtDes = binding?.tvLayer2Des ?: return
        if(info?.description != null && !info.description!!.isEmpty()) {
            bindDescription(txtDes, "第" + video?.episodeNumber.toString() + "集｜" + info.description);
        } else {
            txtDes.text = "第" + video?.episodeNumber.toString() + "集"
            expanded = false
            binding?.tvLayer2Expanded?.visibility = View.GONE
            updateExpandTouchArea(false)
        }
    }

    /**
     * Clear-screen mode hides the bottom panels; leaving it shows them again and rebinds the
     * description so it is re-ellipsized. Both paths refresh the episode layer's clear-screen
     * icon.
     */
    internal fun updateClearScreenVisibility() {
        val isClear = viewModel.isClearScreen
        if (isClear) {
            CommonUtils.hide(binding?.llLayer2Bottom)
            CommonUtils.hide(binding?.llSeriesInfoArea)
            layerHost()?.findLayer(SelectEpisodeLayer::class.java)?.updateClearScreenIcon()
        } else {
            binding?.llLayer2Bottom?.visibility = View.VISIBLE
            binding?.llSeriesInfoArea?.visibility = View.VISIBLE
            val currentEpisode = getCurrentEpisode()
            bindEpisodeTitle(EpisodeVideo.getDramaInfo(currentEpisode), currentEpisode)
            layerHost()?.findLayer(SelectEpisodeLayer::class.java)?.updateClearScreenIcon()
        }
    }

    /**
     * The identity check leaves the owner alone when another layer's popup is the open one.
     */
    internal fun clearActiveLayer() {
        if (activeLayerRef?.get() === this) {
            activeLayerRef = null
        }
    }

    /** 暂停后的自动收起：横屏下 3 秒后收起全屏控件 */
    internal suspend fun playbackListenerJob() {
        // Cancelling the coroutine during the wait skips the dismissal, and the orientation is
        // checked only after the delay.
        kotlinx.coroutines.delay(3000L)
        if (isActivityLandscape()) animateDismiss()
    }

    /**
     * The click handlers are factories that capture a layer, so every handler acts on the layer
     * that created it.
     */
    companion object {
        // 当前弹出倍速弹窗的图层
        var activeLayerRef: WeakReference<DetailDramaLayer?>? = null

        fun createViewFullScreenListener(layer: DetailDramaLayer): (View) -> Unit = { layer.getControlLayer()?.setFullScreen(true) }

        fun createViewBackListener(layer: DetailDramaLayer): (View) -> Unit = { layer.activity()?.onBackPressedDispatcher?.onBackPressed() }

        fun createViewFullScreenBackListener(layer: DetailDramaLayer): (View) -> Unit = { layer.getControlLayer()?.setFullScreen(false) }

        /** 点赞按钮：按按钮选中态点赞或取消，成功后广播新计数并刷新 */
        fun handleLikeListener(layer: DetailDramaLayer): (View) -> Unit = { v ->
            EpisodeVideo.getDramaInfo(layer.getCurrentEpisode())?.let { info ->
                val like = !v.isSelected
                // The target state is the opposite of the button's selected state. After the
                // request completes, the callback stores it, moves the count by one and clamps it
                // at zero (an unlike at 0 stays 0), broadcasts the change with this layer's hash
                // code as sender, and redraws the buttons.
                val repository = UserManagerProvider.userManager.interactionRepository
                val onAfter = {
                    info.isLike = like
                    info.likeCount = (info.likeCount + if (like) 1 else -1).coerceAtLeast(0)
                    LikeFavoriteStateManagerProvider.getLikeFavoriteManager().dispatch(
                        layer.hashCode(), info.dramaId, if (like) Action.LIKE else Action.UNLIKE, info.likeCount
                    )
                    layer.bindLikeAndCollect(info)
                }
                // The add or cancel request is chosen by the target state, and both receive the
                // same callback.
                if (like) repository.addLike(info.dramaId, onAfter) else repository.cancelLike(info.dramaId, onAfter)
            }
        }

        /** 追剧按钮：同上，走收藏 */
        fun handleCollectListener(layer: DetailDramaLayer): (View) -> Unit = { v ->
            EpisodeVideo.getDramaInfo(layer.getCurrentEpisode())?.let { info ->
                val favorite = !v.isSelected
                // Same flow as the like handler, driven by the collect button's selected state and
                // the favorite fields.
                val repository = UserManagerProvider.userManager.interactionRepository
                val onAfter = {
                    info.isFavorite = favorite
                    info.favoriteCount = (info.favoriteCount + if (favorite) 1 else -1).coerceAtLeast(0)
                    LikeFavoriteStateManagerProvider.getLikeFavoriteManager().dispatch(
                        layer.hashCode(), info.dramaId, if (favorite) Action.FAVORITE else Action.UNFAVORITE, info.favoriteCount
                    )
                    layer.bindLikeAndCollect(info)
                }
                // A target of favorite sends the add request; otherwise the stop request, both
                // with the same callback.
                if (favorite) repository.addAddiction(info.dramaId, onAfter) else repository.stopAddiction(info.dramaId, onAfter)
            }
        }
    }
}
