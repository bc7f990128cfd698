/*
 * Runs the main detail player. The drama list comes from the intent, each drama's detail is
 * fetched through the view model, and the returned series are turned into episode video items
 * shown in one vertical pager. Swipes, local broadcasts and view-model page events drive episode
 * selection, speed, recharge, unlocking and loading the next drama. Helper callbacks built with
 * this fragment read and write its public fields. loadMore, savedIndex and currentDramaItem are
 * set before a detail request and read when the response is applied. The receiver is registered
 * only between onResume and onPause.
 */
package com.renvarex.vodrama.ui.view.drama

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.playerkit.player.playback.VideoView
import com.bytedance.volc.vod.scenekit.data.model.VideoItem
import com.bytedance.volc.vod.scenekit.ui.video.scene.PlayScene
import com.bytedance.volc.vod.scenekit.ui.video.scene.shortvideo.ShortVideoSceneView
import com.bytedance.volc.vod.scenekit.ui.video.viewholder.VideoViewHolder
import com.bytedance.volc.vod.scenekit.ui.widgets.adatper.Item
import com.renvarex.vodrama.base.BaseResult
import com.renvarex.vodrama.base.BaseVmBindFragment
import com.renvarex.vodrama.base.ErrorResult
import com.renvarex.vodrama.base.manager.LikeFavoriteStateManagerProvider
import com.renvarex.vodrama.base.manager.RewardsTaskManagerProvider
import com.renvarex.vodrama.base.manager.UserManagerProvider
import com.renvarex.vodrama.base.point.SensorsEventProperties
import com.renvarex.vodrama.base.point.SensorsManager
import com.renvarex.vodrama.databinding.FragmentDramaDetailBinding
import com.renvarex.vodrama.base.BaseVideo
import com.renvarex.vodrama.ui.model.DramaDetailBean
import com.renvarex.vodrama.ui.model.DramaItem
import com.renvarex.vodrama.ui.model.EpisodeInfo
import com.renvarex.vodrama.ui.model.EpisodePayInfo
import com.renvarex.vodrama.ui.model.EpisodeVideo
import com.renvarex.vodrama.ui.model.convertToDramaItem
import com.renvarex.vodrama.ui.view.drama.adapter.SpeedIndicatorLayer
import com.renvarex.vodrama.ui.view.drama.dialog.EpisodeSelectDialog
import com.renvarex.vodrama.ui.view.drama.dialog.RechargeDialogFragment
import com.renvarex.vodrama.ui.view.drama.layer.DetailDramaLayer
import com.renvarex.vodrama.ui.view.drama.layer.FullscreenLayer
import com.renvarex.vodrama.ui.view.drama.layer.SpeedGestureListener
import com.renvarex.vodrama.ui.vm.DramaDetailViewModel
import com.renvarex.vodrama.util.CommonUtils
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * 短剧详情播放页：按剧拉取详情，把各剧的剧集排成一条竖向播放列表，上滑到最后一集时接着加载下一部剧。
 * 选集、倍速、充值弹窗与付费后刷新都挂在这里。
 */
class DramaDetailFragment : BaseVmBindFragment<DramaDetailViewModel, FragmentDramaDetailBinding>() {

    /**
     * Assigned in initView; touching it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var mSceneView: ShortVideoSceneView
    val sceneView: ShortVideoSceneView get() = mSceneView
    lateinit var sceneAdapter: SpeedGestureListener

    /**
     * Starts as the intent's drama list. Loaded details replace the entry with the same dramaId or
     * are appended.
     */
    val dramaItems = ArrayList<DramaItem>()
    /**
     * Index into dramaItems, used to find the next drama to load.
     */
    var currentDramaIndex = 0
    var currentDramaItem: DramaItem? = null

    var episodeSelectDialog: EpisodeSelectDialog? = null
    /**
     * Set while the speed popup is shown; both its selected and its dismissed callbacks null it.
     */
    var speedPopup: SpeedSelectorPopup? = null
    var rechargeDialog: RechargeDialogFragment? = null
    var activePopup: PopupWindow? = null
    var isBackExit = false

    // 投放（tf）入口
    var isTfEntry = false
    var tfSource: String? = null
    var tfTrackSource: String? = null
    var tfJumpDramaId: String? = null
    /**
     * Holds keys already tracked; add returns false for a repeat, so an event is sent at most once
     * per key.
     */
    val trackedKeys = HashSet<String>()
    var entrySource = ""
    var entryId = ""
    val pageName = "play_page"

    // 0 自动连播，1 新剧开播，2 手动切集
    var playState = 1
    var isNewDrama = false
    var newDramaJob: Job? = null
    var playbackJob: Job? = null
    var playCounter = 0
    var isInputEmpty = false
    var lastPlayPosition = 0L
    var lastTrackKey = ""
    var trackDuration = 0L
    var trackPosition = 0L

    // 页面切换上报
    var pageSelectCount = 0
    var skipFirstReport = false
    var lastPosition = 0
    var playingKey = ""
    var playedPosition = 0L
    var playedDuration = 0L
    val videoComparator = DramaDetailVideoComparatorFactory()
    val likeFavoriteListener = FavoriteStateListener(this, 1)

    // 加载状态
    var pageState: BaseResult? = null
    var dataLoaded = false
    var lastPage = 0
    var savedIndex = 0
    /**
     * Every detail request overwrites this, so the last request made decides how its response is
     * applied.
     */
    private var loadMore = false
    var postPayRefreshing = false
    /**
     * Completed through completeUnlockDeferred, which does nothing when the field is null or the
     * deferred is already complete.
     */
    var unlockDeferred: CompletableDeferred<Boolean>? = null

    // 剧集列表手势状态（见 EpisodeSwipeTouchListener）
    var pendingRefresh = false
    var lastFlag = false
    var initialFlag = false
    var playbackRate = 0f
    var canUnlockInApp = false
    var isFullscreen = false
    /**
     * Lazy, so requireContext is first called when the slop is read rather than at construction.
     */
    val viewPagerTouchSlop = lazy { ViewConfiguration.get(requireContext()).scaledTouchSlop }

    /**
     * Registered in onResume and unregistered in onPause, so broadcasts sent while paused are
     * missed.
     */
    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                // 选集弹窗里点中某集时带着该集；选中锁定集时接着走解锁
                "action_drama_episode_select_dialog_click" -> {
                    // A missing extra or one that is not a VideoItem gives null, and then the
                    // selector dialog opens.
                    val item = intent.getSerializableExtra("extra_video_item") as? VideoItem
                    if (item == null) showEpisodeSelectDialog() else {
                        selectEpisode(item)
                        if (EpisodeVideo.isLocked(item)) showEpisodePayDialog()
                    }
                }
                "action_unlock_dialog_show" -> unlockCurrentEpisode()
                "action_drama_video_layer_show_pay_dialog" -> showRechargeDialog()
                "action_play_speed_click" -> showSpeedPopupWindow()
                "action_play" -> mSceneView.pageView().play()
                "action_pause" -> mSceneView.pageView().pause()
                "action_play_more_click" -> loadNextDrama()
            }
        }
    }

    override fun initParams() {
        // Without a DramaDetailVideoInput extra nothing is set, so reloadCurrentDrama later
        // returns without a request.
        val input = requireActivity().intent.getSerializableExtra("extra_input") as? DramaDetailVideoInput ?: return
        dramaItems.addAll(input.dramaItems)
        currentDramaIndex = input.currentDramaIndex
        // getOrNull keeps an out-of-range index from throwing and leaves currentDramaItem null.
        currentDramaItem = dramaItems.getOrNull(currentDramaIndex)
        isTfEntry = input.isTf
        tfSource = input.tfScene
        tfTrackSource = input.tfTrackId
        // Captured once from the starting drama and then used in every buildTrackSource key.
        tfJumpDramaId = currentDramaItem?.dramaId
        entrySource = input.fromPageType
        entryId = input.fromPageKey
    }

    override fun initView() {
        mSceneView = binding.sceneView
        sceneAdapter = SpeedIndicatorLayer(binding.root, mSceneView)
        val pageView = mSceneView.pageView()
        pageView.setLifeCycle(viewLifecycleOwner.lifecycle)
        pageView.setViewHolderFactory(DramaDetailViewHolderFactory(this))
        pageView.viewPager().registerOnPageChangeCallback(PageChangeListener(1, this))
        (pageView.viewPager().getChildAt(0) as? RecyclerView)?.addOnItemTouchListener(EpisodeSwipeTouchListener(this))
        val refreshListener = DramaRefreshListener(this)
        // One listener object serves both pull-to-refresh and load-more.
        mSceneView.setOnRefreshListener(refreshListener)
        mSceneView.setOnLoadMoreListener(refreshListener)
        binding.tvNetErrorRefresh.setOnClickListener(DetailClickListener(this, 0))
        binding.tvDramaErrorRefresh.setOnClickListener(DetailClickListener(this, 1))
    }

    override fun initData() {
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.pageEventFlow.collect(DramaDetailFlowCollector(this@DramaDetailFragment, DramaDetailFlowCollector.DRAMA_PAGE))
        }
        // Every emission goes through onDetailLoaded, which ignores beans without a drama object.
        viewModel.dramaDetailBean.observe(viewLifecycleOwner) { onDetailLoaded(it) }
        // The start event fires at most once for each drama and track id key.
        if (isTfEntry && trackedKeys.add(buildTrackSource("tf_player_load_data_start"))) {
            SensorsManager.track("tf_player_load_data_start", DramaDetailTrackTfLoadDataStartCallback(this))
        }
        // With no current drama, no request is made.
        reloadCurrentDrama()
    }

    override fun onResume() {
        super.onResume()
        val filter = IntentFilter()
        DetailBroadcastActions.instance.invoke(filter)
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(receiver, filter)
    }

    override fun onPause() {
        super.onPause()
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(receiver)
    }

    override fun onDestroyView() {
        // Both jobs are cancelled so the new-drama timer and playback work stop with the view.
        LikeFavoriteStateManagerProvider.getLikeFavoriteManager().listeners.remove(likeFavoriteListener.hashCode())
        newDramaJob?.cancel()
        playbackJob?.cancel()
        super.onDestroyView()
    }

    override fun onBackPressed(): Boolean {
        // If the scene view consumes back, the page stays and no result is set.
        if (mSceneView.onBackPressed()) return true
        isBackExit = true
        currentDramaItem?.let {
            // The result carries the current drama under extra_output, where DramaDetailContract
            // reads it back.
            requireActivity().setResult(Activity.RESULT_OK, Intent().putExtra("extra_output", DramaDetailVideoOutput(it)))
        }
        return false
    }

    override fun onRegisterListeners() {
        // No listener is added when there is no current drama.
        val dramaId = currentDramaItem?.dramaId ?: return
        LikeFavoriteStateManagerProvider.getLikeFavoriteManager().addListener(dramaId, likeFavoriteListener)
    }

    fun getCurrentDramaId(): String? = currentDramaItem?.dramaId

    fun reloadCurrentDrama() {
        val dramaId = getCurrentDramaId() ?: return
        loadDramaDetail(dramaId, false)
    }

    fun loadDramaDetail(dramaId: String, isLoadMore: Boolean) {
        // Stored before the request so that onDetailLoaded can read it when the bean arrives.
        loadMore = isLoadMore
        viewModel.getDramaDetail(dramaId, true)
    }

    /** 下一部剧：列表里有就加载它的详情 */
    fun loadNextDrama() {
        // Ignored while a load-more is running, so repeated triggers do not start duplicate
        // requests.
        if (mSceneView.isLoadingMore) return
        val next = dramaItems.getOrNull(currentDramaIndex + 1)
        // At the last drama there is nothing to load, so only the load-more indicator is
        // dismissed.
        if (next == null) {
            mSceneView.dismissLoadingMore()
            return
        }
        // The pager's item count before the next drama is requested.
        lastPage = mSceneView.pageView().itemCount
        loadDramaDetail(next.dramaId, true)
    }

    private fun onDetailLoaded(bean: DramaDetailBean?) {
        // Null emissions and beans without dramaObj are ignored.
        val dramaBean = bean?.dramaObj ?: return
        val dramaItem = dramaBean.convertToDramaItem()
        dramaItem.dramaInfo?.let {
            // Start number, like and favorite state come from the detail bean, not from the drama
            // object.
            it.startNum = bean.startNum
            it.isLike = bean.isLike
            it.isFavorite = bean.isFavorite
            it.likeCount = bean.likeCount
            it.favoriteCount = bean.favoriteCount
        }
        val items = ArrayList<Item>()
        bean.seriesList.orEmpty().forEach { series ->
            val videoItem = VideoItem.createUrlItem(series.url.orEmpty(), dramaBean.dramaCover)
            val episode = EpisodeVideo()
            episode.vid = videoItem.vid
            episode.videoUrl = series.url
            episode.coverUrl = dramaBean.dramaCover
            episode.episodeTitle = dramaBean.dramaName
            episode.episodeId = series.id.toString()
            episode.episodeInfo = EpisodeInfo().also {
                it.episodeNumber = series.seriesNum
                it.dramaInfo = dramaItem.dramaInfo
            }
            episode.episodePayInfo = EpisodePayInfo().also {
                // The pay status follows series.isLocked, and the price is copied unchanged.
                it.payStatus = if (series.isLocked) EpisodePayInfo.EPISODE_PAY_STATUS_LOCKED else EpisodePayInfo.EPISODE_PAY_STATUS_UNLOCKED
                it.payPrice = series.payPrice
            }
            // The episode is stored as an extra on the video item, which BaseVideo.get reads back
            // elsewhere in this class.
            videoItem.putExtra(BaseVideo.EXTRA_BASE_VIDEO, episode)
            items.add(videoItem)
        }
        dramaItem.episodeVideoItems.addAll(items)
        val index = dramaItems.indexOfFirst { it.dramaId == dramaItem.dramaId }
        // A drama already listed is replaced at the same index, so currentDramaIndex still points
        // at it. A new drama is appended.
        if (index >= 0) dramaItems[index] = dramaItem else dramaItems.add(dramaItem)
        // 只替换同一部剧的旧条目；接着加载的下一部剧等翻到它时才成为当前剧
        if (currentDramaItem == null || currentDramaItem?.dramaId == dramaItem.dramaId) currentDramaItem = dramaItem
        // The response counts as a load-more only after a first load is done; before dataLoaded is
        // set, even a load-more request is treated as a full load.
        updateDramaDetailData(this, loadMore && dataLoaded, items, dramaBean, dramaItem)
        trackPlayExposure(this, bean)
    }

    fun setPlayItems(items: List<Item?>) {
        // Null items are dropped before tagging, progress sync and display.
        val list = items.filterNotNull()
        VideoItem.tag(VideoItem.findVideoItems(list), PlayScene.map(1), null)
        VideoItem.syncProgress(VideoItem.findVideoItems(list), true)
        mSceneView.pageView().setItems(list)
    }

    fun hasPageItems(): Boolean = mSceneView.pageView().itemCount > 0

    fun handleFailure(state: BaseResult) {
        // An ErrorResult shows the network-error panel; any other result shows the server-error
        // panel.
        if (state is ErrorResult) CommonUtils.show(binding.flDramaNetError) else CommonUtils.show(binding.flDramaServerError)
    }

    fun completeUnlockDeferred(ok: Boolean) {
        unlockDeferred?.complete(ok)
    }

    fun isCurrentLocked(): Boolean {
        // With no current item, the page counts as not locked.
        val item = mSceneView.pageView().currentItemModel ?: return false
        return EpisodeVideo.isLocked(item)
    }

    fun scheduleRefreshPage() {
        // Posting on the page view runs the task on the main thread about 200 ms later.
        mSceneView.pageView().postDelayed(DramaDelayedTask(this, DramaDelayedTask.TYPE_LIST_ENSURE_PLAY), 200L)
    }

    fun updateDramaItem(dramaItem: DramaItem) {
        currentDramaItem = dramaItem
        // A drama not in the list gives -1, which is coerced to 0.
        currentDramaIndex = dramaItems.indexOf(dramaItem).coerceAtLeast(0)
        syncCurrentEpisode()
        // 翻进只带来一集的剧（信息流的各剧）时拉它的全部剧集，重建的列表停在正在播的这一集
        if (dramaItem.episodeVideoItems.size < (dramaItem.dramaInfo?.totalEpisodeNumber ?: 0)) {
            // The current page is saved so the rebuilt list can return to it.
            savedIndex = mSceneView.pageView().currentItem
            loadDramaDetail(dramaItem.dramaId, false)
        }
    }

    fun syncCurrentEpisode() {
        episodeSelectDialog?.position = mSceneView.pageView().currentItem
    }

    fun findDramaItem(dramaId: String?): EpisodeVideo? {
        val item = dramaItems.find { it.dramaId == dramaId }?.currentItem ?: return null
        return BaseVideo.get(item) as EpisodeVideo?
    }

    fun selectEpisode(videoItem: VideoItem) {
        // Matching uses the item's equals. An item not in the pager is ignored and playState is
        // left unchanged.
        val index = mSceneView.pageView().items.indexOf(videoItem)
        if (index >= 0) {
            playState = 2
            mSceneView.pageView().setCurrentItem(index, false)
        }
    }

    fun adjustVideoMargin(position: Int, holder: VideoViewHolder) {
        // Nothing happens when there is no video view or its params carry no margins. The position
        // is applied directly as the top margin in pixels.
        val params = holder.videoView()?.layoutParams as? ViewGroup.MarginLayoutParams ?: return
        params.topMargin = position
        holder.videoView()?.layoutParams = params
    }

    fun updateLayerVisibility() {
        val holder = mSceneView.currentVideoHolder ?: return
        val clear = viewModel.isClearScreen
        // In clear-screen mode the detail layer is dismissed; otherwise it is shown.
        holder.findLayer(DetailDramaLayer::class.java)?.let { if (clear) it.dismiss() else it.show() }
    }

    fun updateDisplayMode(videoView: VideoView) {
        val player = videoView.player() ?: return
        // Videos wider than tall get one mode and all others get the other. Nothing changes when
        // there is no player.
        videoView.setDisplayMode(if (player.videoWidth > player.videoHeight) 0 else 4)
    }

    /**
     * Gives, for example, tf_player_load_data_start:<dramaId>:<trackId>, and a null part appears
     * as the text null.
     */
    fun buildTrackSource(name: String): String = "$name:$tfJumpDramaId:$tfTrackSource"

    /** 新剧开播：NEW_DRAMA 任务按秒计时 */
    fun startNewDramaTimer() {
        // No timer starts unless the NEW_DRAMA task is registered.
        if (!RewardsTaskManagerProvider.getRewardsTaskManager().isRegistered(com.renvarex.vodrama.base.manager.bean.RewardTaskType.NEW_DRAMA)) return
        isNewDrama = true
        // Any earlier timer is cancelled so that only one runs at a time.
        newDramaJob?.cancel()
        newDramaJob = viewLifecycleOwner.lifecycleScope.launch {
            NewDramaDurationCounter(this@DramaDetailFragment).invoke()
        }
    }

    fun reportEpisodePlay(reason: String, episode: EpisodeVideo, played: Long, duration: Long) {
        // The percent is truncated to an integer: 45000 played of 60000 gives 75%, and a zero or
        // negative duration gives 0%.
        val percent = if (duration > 0) "${100L * played / duration}%" else "0%"
        trackPlayInterrupt(reason, episode, played, duration, percent)
    }

    fun trackPlayInterrupt(reason: String, episode: EpisodeVideo, pos: Long, total: Long, percent: String = "") {
        val callback = TrackPlayInterruptCallback(
            reason, episode.dramaId.orEmpty(), episode, total, pos, episode.episodeNumber, percent, pos, this
        )
        SensorsManager.trackWithBuilder("drama_play_interrupt") { callback.invoke(this) }
    }

    fun showEpisodeSelectDialog() {
        // Needs a current drama and a ViewGroup root; without either, no dialog opens.
        val dramaItem = currentDramaItem ?: return
        val parent = view as? ViewGroup ?: return
        // A missing startNum defaults to 1.
        val dialog = EpisodeSelectDialog(dramaItem, dramaItem.dramaInfo?.startNum ?: 1, CommonUtils.isFragmentLandscape(this), true)
        episodeSelectDialog = dialog
        dialog.onPositionChanged = { index, holder -> holder?.let { EpisodeDialogPositionCallback(this).invoke(index, it) } }
        dialog.onReleased = { holder -> holder?.let { EpisodeDialogReleasedCallback(this).invoke(it) } }
        // The root is cast to FrameLayout, so any other root type throws ClassCastException.
        dialog.show(parent as android.widget.FrameLayout) { EpisodeDialogDismissedCallback(this).invoke() }
    }

    fun showSpeedPopupWindow() {
        val popup = SpeedSelectorPopup(
            requireActivity(),
            mSceneView.currentVideoView?.player()?.speed ?: 1f,
            { DetailSpeedSelectedCallback(this).invoke(it) },
            { DetailSpeedPopupDismissedCallback(this).invoke() }
        )
        speedPopup = popup
        popup.showAt(binding.root)
    }

    fun showEpisodePayDialog() {
        val layer = mSceneView.currentVideoHolder?.findLayer(FullscreenLayer::class.java)
        // Runs in the view lifecycle scope; the layer is null when there is no current holder.
        viewLifecycleOwner.lifecycleScope.launch { UnlockDialogBroadcastTask(this@DramaDetailFragment, layer).invoke() }
    }

    /** 解锁当前集：会员或金币足够时直接用金币解锁，解锁后的详情回来时停在本集并播放；否则打开充值弹窗 */
    fun unlockCurrentEpisode() {
        // Nothing happens when there is no current item or it carries no episode.
        val episode = mSceneView.pageView().currentItemModel?.let { BaseVideo.get(it) as EpisodeVideo? } ?: return
        val session = UserManagerProvider.userManager.sessionHandler
        // VIP users skip the coin check; all other users must pass hasEnoughCoins for the
        // episode's coin price.
        if (!session.isVip() && !session.hasEnoughCoins(EpisodeVideo.getDramaCoin(episode))) {
            showRechargeDialog()
            return
        }
        // The page is saved so the refreshed list returns here, and loadMore false makes the
        // response a full load.
        savedIndex = mSceneView.pageView().currentItem
        loadMore = false
        // An empty string is sent when the drama id is null, and the episode number is sent as
        // text.
        viewModel.unlockDrama(episode.dramaId.orEmpty(), episode.episodeNumber.toString())
    }

    fun showRechargeDialog() {
        // A recharge dialog that is already showing is not opened a second time.
        if (rechargeDialog?.dialog?.isShowing == true) return
        val dialog = RechargeDialogFragment()
        val episode = mSceneView.pageView().currentItemModel?.let { BaseVideo.get(it) as EpisodeVideo? }
        // The episode may be null, and the bundle then carries null under the key.
        dialog.arguments = bundleOf("extra_drama_item" to episode)
        rechargeDialog = dialog
        dialog.show(childFragmentManager, "RechargeDialogFragment")
    }

    companion object {
        fun fillPlayPointParams(fragment: DramaDetailFragment, props: SensorsEventProperties) {
            // With no current item, the drama and episode fields are null, while the page and
            // entry fields are still filled.
            val item = fragment.mSceneView.pageView().currentItemModel
            val episode = item?.let { BaseVideo.get(it) as EpisodeVideo? }
            props.pageType = fragment.pageName
            props.pageKey = episode?.dramaId
            props.fromPageType = fragment.entrySource
            props.fromPageKey = fragment.entryId
            props.dramaId = episode?.dramaId
            props.dramaName = episode?.episodeTitle
            props.episodeId = episode?.episodeNumber?.toString()
        }

        fun trackPlayExposure(fragment: DramaDetailFragment, detailBean: DramaDetailBean?) {
            // No exposure event is sent without a drama id.
            val dramaId = detailBean?.dramaObj?.dramaId ?: return
            val callback = TrackPlayExposureCallback(dramaId, fragment, detailBean)
            SensorsManager.trackWithBuilder("exposure_play_page") { callback.invoke(this) }
        }

        fun trackTfRequestSuccessBlock(fragment: DramaDetailFragment): (JSONObject) -> Unit =
            DramaDetailTrackTfRequestSuccessCallback(fragment)

        fun trackTfRequestFailedBlock(fragment: DramaDetailFragment): (JSONObject) -> Unit =
            DramaDetailTrackTfRequestFailedCallback(fragment)
    }
}

/** 投放埋点的剧集公共字段 */
internal fun JSONObject.addDramaEntryProps(episode: EpisodeVideo?, fragment: DramaDetailFragment) =
    DramaDetailTrackStartCallback(episode, fragment).invoke(this)
