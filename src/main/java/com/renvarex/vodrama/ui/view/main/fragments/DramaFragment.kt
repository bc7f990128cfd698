/*
 * Hosts the home drama feed: a paged scene view (svScene) fed by HomeViewModel.boutiqueList, with
 * pull-to-refresh and load-more going through the view model. The loadingMore and noMore flags
 * guard paging. A first page replaces the feed and starts at item 0, while a load-more page is
 * appended, and both drop entries whose url is empty. A local broadcast, registered in onResume
 * and unregistered in onPause, opens the detail list from the current drama onward, and
 * playerOpened blocks a second open. Playback follows the fragment's resume, visibility and
 * EventBus player events, and the tracker classes build analytics events from player state.
 */
package com.renvarex.vodrama.ui.view.main.fragments

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.view.View
import android.view.ViewConfiguration
import androidx.lifecycle.ViewModelStoreOwner
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.bytedance.playerkit.player.playback.VideoView
import com.bytedance.volc.vod.scenekit.data.model.VideoItem
import com.bytedance.volc.vod.scenekit.data.utils.ItemHelper
import com.bytedance.volc.vod.scenekit.ui.video.scene.PlayScene
import com.bytedance.volc.vod.scenekit.ui.widgets.adatper.Item
import com.bytedance.volc.vod.scenekit.utils.UIUtils
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper
import com.renvarex.vodrama.R
import com.renvarex.vodrama.app.MyApp
import com.renvarex.vodrama.base.BaseVmBindFragment
import com.renvarex.vodrama.base.manager.DramaReportManagerProvider
import com.renvarex.vodrama.databinding.FragmentDramaBinding
import com.bytedance.playerkit.player.Player
import com.renvarex.vodrama.base.point.SensorsManager
import com.renvarex.vodrama.ui.model.DramaItem
import com.renvarex.vodrama.ui.model.EpisodeVideo
import com.renvarex.vodrama.ui.model.convertToVideoItem
import com.renvarex.vodrama.ui.view.drama.DramaDetailContract
import com.renvarex.vodrama.ui.view.drama.PageChangeListener
import com.renvarex.vodrama.ui.view.drama.adapter.DramaSlideViewHolder
import com.renvarex.vodrama.ui.view.drama.adapter.SpeedIndicatorLayer
import com.renvarex.vodrama.ui.view.drama.layer.DramaLayer
import com.renvarex.vodrama.ui.view.main.MainActivity
import com.renvarex.vodrama.ui.view.main.MainDelayedTask
import com.renvarex.vodrama.ui.vm.HomeViewModel
import com.renvarex.vodrama.util.collectShareFlow
import com.renvarex.vodrama.util.CommonUtils.hide
import com.renvarex.vodrama.util.CommonUtils.isActivityDead
import com.renvarex.vodrama.util.CommonUtils.intOrZero
import com.renvarex.vodrama.util.CommonUtils.show
import com.renvarex.vodrama.util.CommonUtils.toEpisodeVideo
import app.common.jumpDramaDetailList
import event.PlayerEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class DramaFragment : BaseVmBindFragment<HomeViewModel, FragmentDramaBinding>() {

    companion object {

        /**
         * Picks a display mode from the player's reported size. Landscape (width > height) or a
         * zero dimension gets mode 3, and any other size gets mode 4. For example, 1920x1080 gives
         * 3, 0x1920 gives 3, 1080x1920 gives 4, and a square 720x720 gives 4.
         */
        fun adjustDisplayMode(videoView: VideoView) {
            val videoWidth = intOrZero(videoView.controller()?.player()?.videoWidth)
            val videoHeight =
                intOrZero(videoView.controller()?.player()?.videoHeight)
            // 竖屏视频与其余视频使用不同的显示模式
            if (videoWidth > videoHeight || videoWidth == 0 || videoHeight == 0) {
                videoView.setDisplayMode(3)
            } else {
                videoView.setDisplayMode(4)
            }
        }

    }

    /**
     * Built in initView on MainActivity's bottom-bar speed indicator view when it exists,
     * otherwise on the fragment's own view; because it is lateinit, reading it before initView
     * throws.
     */
    lateinit var adapter: SpeedIndicatorLayer
    /**
     * Lets onResume and onPause register and unregister playMoreReceiver once each rather than
     * twice.
     */
    var receiverRegistered = false
    /**
     * True from a loadMore request until the next boutiqueList emission, so repeated load-more
     * triggers are dropped.
     */
    var loadingMore = false
    /**
     * Set when a load-more page is empty, when nextCursor is -1, or when a refresh returns
     * nothing; refreshData clears it.
     */
    var noMore = false
    var pageScrolling = false
    /**
     * Set by openDramaList before the detail screen launches; while it is true, isFragmentReady is
     * false and openDramaList returns at once.
     */
    var playerOpened = false
    /**
     * Makes dismissMainOverlay run once; once it is true, the first-page observer stops scheduling
     * autoRefreshTask.
     */
    var mainTipsShown = false
    var lastTouchTime = 0L
    var touchDownY = 0f
    var touchMoved = false
    /**
     * The first visible callback is ignored while this is true; either a hide or that first show
     * clears it.
     */
    var skipFirstShow = true
    /**
     * Posted on the root view 5000 ms after a non-empty first page is shown, and removed by
     * dismissMainOverlay and onDestroyView.
     */
    val autoRefreshTask = FragmentRunnable(this, 0)
    val pageSource = "home_page"
    val touchSlop by lazy {
        ViewConfiguration.get(MyApp.getAppContext()).scaledTouchSlop
    }
    /**
     * Rebuilds drama entries from the feed items and finds the current one. It then opens the
     * detail list with that drama and every later one. Each DramaItem takes the episode number of
     * the feed item at the same index. For example, at position 2 of 5 entries, entries 2, 3 and 4
     * are passed.
     */
    private val playMoreReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent)
            // Intents without an action are ignored.
            val action = intent.action ?: return
            if ("action_play_more_click" == action
                && isFragmentReady()
            ) {
                val svScene = _binding?.svScene ?: return
                val items = svScene.pageView().items
                val dramaItems = DramaItem.createByEpisodeVideoItems(
                    ItemHelper.toItems(VideoItem.findVideoItems(items))
                )
                val currentPosition =
                    DramaItem.findDramaItemPosition(dramaItems, svScene.pageView().currentItemModel)
                // Nothing opens when there are no drama entries or the current item is not among
                // them, which gives a negative position.
                if (dramaItems.isNullOrEmpty() || currentPosition < 0) return
                val videoViewHolder =
                    svScene.pageView().currentViewHolder as? DramaSlideViewHolder
                // Opens only when the current holder is a DramaSlideViewHolder with a video view,
                // because openDramaList unbinds that view's player.
                videoViewHolder?.videoView?.let { playerView ->
                    val list = ArrayList<DramaItem>()
                    dramaItems.forEachIndexed { index, item ->
                        val videoItem = items.getOrNull(index) as? VideoItem
                        item.currentEpisodeNumber =
                            intOrZero(videoItem?.let { toEpisodeVideo(it) }?.episodeNumber)
                        // Earlier dramas still get their episode number set but are left out of
                        // the list.
                        if (index >= currentPosition) {
                            list.add(item)
                        }
                    }
                    openDramaList(list, playerView)
                }
            }
        }
    }

    /**
     * Set up as a property initializer so registration happens while the fragment is being
     * constructed, before it is created, as the Activity Result API requires.
     */
    private val playerResultLauncher =
        registerForActivityResult(DramaDetailContract(), DramaFragmentListener(this))

    /**
     * Ready means attached, with a live view binding, and with no detail screen already opened
     * from here.
     */
    fun isFragmentReady(): Boolean = isAdded && _binding != null && !playerOpened

    /**
     * Each track method gives SensorsManager a builder that fills the event's properties;
     * positions are passed in milliseconds, and each tracker decides which values it converts to
     * seconds.
     */
    fun trackPlayStart(position: Long) =
        SensorsManager.trackWithBuilder("drama_play_start", PlayStartTracker(this, position))

    fun trackDramaPlayTtff(video: EpisodeVideo?, player: Player?, ttffMs: Long) =
        SensorsManager.trackWithBuilder("drama_play_ttff", PlayTtffTracker(this, video, player, ttffMs))

    fun trackDramaPlayStutter(video: EpisodeVideo?, player: Player?, position: Long, reason: String, durationMs: Long) =
        SensorsManager.trackWithBuilder("drama_play_stutter", PlayStutterTracker(this, video, player, position, reason, durationMs))

    /**
     * Ignores calls while a load is in flight. Once noMore is set, it only hides the footer and
     * turns load-more off instead of asking the view model. The boutiqueList observer clears
     * loadingMore.
     */
    fun loadMoreData() {
        if (loadingMore) return
        if (noMore) {
            binding.svScene.dismissLoadingMore()
            binding.svScene.setLoadMoreEnabled(false)
            return
        }
        loadingMore = true
        viewModel.loadMore()
    }

    /**
     * Runs once per fragment instance. It cancels the pending autoRefreshTask and, unless
     * MainActivity already has a guide pending, marks one pending and posts MainDelayedTask after
     * 400 ms. The flag keeps a second post from being made.
     */
    fun dismissMainOverlay() {
        if (mainTipsShown) return
        mainTipsShown = true
        _binding?.root?.removeCallbacks(autoRefreshTask)
        val mainActivity = activity as? MainActivity
        if (mainActivity != null && !mainActivity.notifyGuidePending) {
            mainActivity.notifyGuidePending = true
            mainActivity.binding.root.postDelayed(MainDelayedTask(mainActivity, 1), 400L)
        }
    }

    /**
     * Stops the feed and unbinds the player from the given view before the detail list opens at
     * index 0, so the feed does not keep playing behind it; the result comes back through
     * playerResultLauncher.
     */
    fun openDramaList(list: ArrayList<DramaItem>, videoView: VideoView?) {
        if (playerOpened) return
        playerOpened = true
        _binding?.svScene?.pageView()?.stop()
        videoView?.controller()?.unbindPlayer()
        jumpDramaDetailList(list, 0, playerResultLauncher, true, "home_page")
    }

    /**
     * Resets the paging state before asking for page one, so a feed that had reached its end can
     * load more again after a refresh.
     */
    fun refreshData() {
        noMore = false
        loadingMore = false
        binding.svScene.setLoadMoreEnabled(true)
        binding.svScene.showRefreshing()
        viewModel.refresh()
    }

    /**
     * Sensor-driven full-screen toggling is enabled only when enable and the layer's
     * fullScreenAllowed are both true; if the current page has no DramaLayer, nothing changes.
     */
    fun setFullScreenSensor(enable: Boolean) {
        val layer = binding.svScene.findCurrentLayer(DramaLayer::class.java) ?: return
        layer.sensorEnabled = enable
        layer.fullScreenLayer()?.setEnableToggleFullScreenBySensor(enable && layer.fullScreenAllowed)
    }

    /**
     * Ties the page view to the fragment lifecycle and uses DramaFragmentListener instances for
     * both refresh and load-more.
     */
    override fun initView() {
        val hostView = (activity as? MainActivity)?.findViewById<View>(R.id.bottomBarCardSpeedIndicator) ?: view
        adapter = SpeedIndicatorLayer(hostView, binding.svScene)
        adapter.refresh(false)
        binding.svScene.pageView()?.setLifeCycle(lifecycle)
        binding.svScene.pageView()?.setViewHolderFactory(DramaViewHolderFactory(this))
        binding.svScene.setOnRefreshListener(DramaFragmentListener(this))
        binding.svScene.setOnLoadMoreListener(DramaFragmentListener(this))
        binding.svScene.refreshLayout()?.apply {
            val sbh = UIUtils.getStatusBarHeight(context)
            // The spinner starts at the status bar height and ends 50dp below it. For example,
            // with a 72px status bar at density 3, the end is 72 + 150 = 222px.
            setProgressViewOffset(
                true,
                sbh,
                (UIUtils.dip2Px(context, (50).toFloat()) + sbh).toInt()
            )
        }
        val feedVp = binding.svScene.pageView().viewPager()
        feedVp.registerOnPageChangeCallback(PageChangeListener(2, this))
        // Posted so the task runs on a later main-thread pass instead of inside initView.
        feedVp.post(FragmentTaskRunnable(this, feedVp, 0))
        registerEventBus()
    }

    fun onReload() {
        binding.svScene.showRefreshing()
        viewModel.refresh()
    }

    /**
     * True only when the view model, shared with the activity when attached, already holds a
     * non-empty list.
     */
    override fun isEagerLoad(): Boolean {
        val items =
            viewModel.boutiqueList.value?.list
        return items?.isNotEmpty() == true
    }

    override fun onLazyLoad() {
        refreshData()
    }

    override fun onSetupViews() {
        collectShareFlow(viewModel.pageEventFlow, FragmentFlowCollector(this, 2))
        viewModel.boutiqueList.observe(viewLifecycleOwner) { data ->
            if (data.isLoadMore) {
                loadingMore = false
                binding.svScene.dismissLoadingMore()
                if (data.list.isEmpty()) {
                    noMore = true
                    binding.svScene.setLoadMoreEnabled(false)
                } else {
                    val vp = binding.svScene.pageView()
                    if (vp != null) {
                        val videoItems = ArrayList<Item>()
                        for (drama in data.list) {
                            if (!drama.url.isNullOrEmpty()) {
                                videoItems.add(drama.convertToVideoItem())
                            }
                        }
                        vp.appendItems(videoItems)
                        noMore = data.nextCursor == -1
                        binding.svScene.setLoadMoreEnabled(!noMore)
                    }
                }
            } else {
                // On a first page or refresh, the spinners and both error views are hidden and the
                // feed is shown. Paging ends when the list is empty or nextCursor is -1.
                binding.svScene.dismissRefreshing()
                binding.svScene.dismissLoadingMore()
                loadingMore = false
                binding.flDramaNetError.visibility = View.GONE
                binding.flDramaServerError.visibility = View.GONE
                binding.svScene.visibility = View.VISIBLE
                noMore = data.list.isEmpty() || data.nextCursor == -1
                binding.svScene.setLoadMoreEnabled(!noMore)
                // An empty result goes straight to dismissMainOverlay; a non-empty one is skipped
                // when isActivityDead reports the activity.
                if (data.list.isEmpty()) {
                    dismissMainOverlay()
                } else if (!isActivityDead(activity)) {
                    val videoItems = ArrayList<Item>()
                    for (drama in data.list) {
                        if (!drama.url.isNullOrEmpty()) {
                            videoItems.add(drama.convertToVideoItem())
                        }
                    }
                    // Items are tagged with play scene 1 and their saved progress is synced before
                    // they replace the feed, and then the feed jumps to item 0 without animation.
                    VideoItem.tag(videoItems, PlayScene.map(1), null)
                    VideoItem.syncProgress(videoItems, true)
                    val vp = binding.svScene.pageView()
                    if (vp != null && videoItems.isNotEmpty()) {
                        vp.setItems(videoItems)
                        vp.setCurrentItem(0, false)
                        // Any earlier post is removed before a new 5000 ms delay starts, so
                        // autoRefreshTask is never queued twice.
                        if (!mainTipsShown) {
                            _binding?.root?.let { root ->
                                root.removeCallbacks(autoRefreshTask)
                                root.postDelayed(autoRefreshTask, 5000L)
                            }
                        }
                    } else {
                        // Reached when every entry lacked a url or pageView is null.
                        dismissMainOverlay()
                    }
                }
            }
        }
    }

    override fun onInitData() {
        binding.tvNetErrorRefresh.setOnClickListener(DramaClickListener(this, 0))
        binding.tvDramaErrorRefresh.setOnClickListener(DramaClickListener(this, 1))
        binding.tvDramaServer.setOnClickListener(com.bytedance.volc.vod.scenekit.ui.video.scene.feedvideo.FeedVideoClickListener(14))
    }

    override fun onBackPressed(): Boolean =
        binding.svScene.onBackPressed()

    override fun onDestroy() {
        // Pairs with the registerEventBus call made in initView.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun onDestroyView() {
        // Removes the pending auto refresh so it cannot run after the view is gone.
        _binding?.root?.removeCallbacks(autoRefreshTask)
        super.onDestroyView()
    }

    /**
     * Turns off sensor full screen and unregisters the play-more receiver, so clicks are handled
     * only while the fragment is resumed.
     */
    override fun onPause() {
        super.onPause()
        setFullScreenSensor(enable = false)
        if (receiverRegistered) {
            LocalBroadcastManager.getInstance(MyApp.getAppContext())
                .unregisterReceiver(playMoreReceiver)
            receiverRegistered = false
        }
    }

    override fun onResume() {
        super.onResume()
        // Marks this page as the report source with an empty type and id each time the fragment
        // resumes, before playback restarts.
        DramaReportManagerProvider.getDramaReportManager().sourcePage = pageSource
        DramaReportManagerProvider.getDramaReportManager().sourceType = ""
        DramaReportManagerProvider.getDramaReportManager().sourceId = ""
        if (!receiverRegistered) {
            val filter = IntentFilter().apply {
                addAction("action_play_more_click")
            }
            LocalBroadcastManager.getInstance(MyApp.getAppContext())
                .registerReceiver(playMoreReceiver, filter)
            receiverRegistered = true
        }
        binding.svScene.pageView()?.play()
        setFullScreenSensor(enable = true)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventBus(event: PlayerEvent) {
        // Delivered on the main thread. Code 200001 pauses the feed for an overlay, 200002 resumes
        // it, and any other code is ignored.
        when (event.code) {
            200001 ->
                binding.svScene.pageView()?.pauseForOverlay()

            200002 ->
                binding.svScene.pageView()?.resumeAfterOverlay()
        }
    }

    override fun needsNetworkMonitor() = true

    /**
     * Uses the activity when attached so that HomeViewModel is shared with it, and falls back to
     * the fragment otherwise.
     */
    override fun getViewModelStoreOwner(): ViewModelStoreOwner = activity ?: this

    /**
     * On hide, an empty feed is swapped for the network error view and the refresh spinner is
     * hidden. On show, the first show is skipped, later shows reload when no data is held, and
     * otherwise startPlayback is called only if the current player is already playing.
     */
    override fun onUserVisibilityChanged(isVisibleToUser: Boolean) {
        if (!isVisibleToUser) {
            skipFirstShow = false
            val items = viewModel.boutiqueList.value?.list
            if (items.isNullOrEmpty()) {
                show(binding.flDramaNetError)
                hide(binding.flDramaServerError)
                hide(binding.svScene)
            }
            binding.svScene.dismissRefreshing()
        } else if (skipFirstShow) {
            skipFirstShow = false
        } else if (!isEagerLoad()) {
            onReload()
        } else {
            _binding?.svScene?.getCurrentVideoView()?.takeIf { playerView ->
                playerView.player()?.isPlaying == true
            }?.startPlayback()
        }
    }

}
