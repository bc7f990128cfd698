/*
 * Plays a fixed list of dramas taken from the activity intent, with one episode per drama, in a
 * vertical pager inside the scene view. initView reads the input and wires up the holder factory,
 * the page-change callback and the two click listeners. initData then collects the view model's
 * page events, tags and sets the flattened episode items, jumps to the current drama and posts a
 * delayed task. Helper listeners built with this fragment read and write its public fields, so
 * initView must run before any view holder is created, because holderListener is lateinit.
 */
package com.renvarex.vodrama.ui.view.drama

import android.content.pm.ActivityInfo
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.bytedance.playerkit.player.playback.VideoView
import com.bytedance.volc.vod.scenekit.data.model.VideoItem
import com.bytedance.volc.vod.scenekit.ui.video.scene.PlayScene
import com.bytedance.volc.vod.scenekit.ui.widgets.adatper.Item
import com.renvarex.vodrama.base.BaseResult
import com.renvarex.vodrama.base.BaseVideo
import com.renvarex.vodrama.base.BaseVmBindFragment
import com.renvarex.vodrama.base.manager.LikeFavoriteStateManagerProvider
import com.renvarex.vodrama.databinding.FragmentDramaComplianceBinding
import com.renvarex.vodrama.ui.model.DramaItem
import com.renvarex.vodrama.ui.model.EpisodeVideo
import com.renvarex.vodrama.ui.model.convertToDramaItem
import com.renvarex.vodrama.ui.model.convertToVideoItem
import com.renvarex.vodrama.ui.view.drama.adapter.DramaVideoViewHolder
import com.renvarex.vodrama.ui.view.drama.adapter.SpeedIndicatorLayer
import com.renvarex.vodrama.ui.view.drama.layer.SpeedGestureListener
import com.renvarex.vodrama.ui.view.drama.layer.SpeedLockState
import com.renvarex.vodrama.ui.vm.DramaDetailViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * 合规版详情页：只播已给出的剧集列表，没有付费与选集弹窗，锁定的集回到竖屏并停在原处。
 */
class ComplianceDetailFragment : BaseVmBindFragment<DramaDetailViewModel, FragmentDramaComplianceBinding>() {

    val complianceBinding: FragmentDramaComplianceBinding get() = binding
    val vm: DramaDetailViewModel get() = viewModel
    /**
     * Assigned in initView and read by the holder factory for every new holder; reading it earlier
     * throws UninitializedPropertyAccessException.
     */
    lateinit var holderListener: SpeedGestureListener
    /**
     * The factory reads this for each holder it creates, so a change affects only holders created
     * afterwards.
     */
    var useDefaultPool = false

    /**
     * Holds one DramaItem per input drama, in input order, so a drama's index here equals its
     * pager position.
     */
    val dramaItems = ArrayList<DramaItem>()
    var currentDramaItem: DramaItem? = null
    var currentPosition = 0
    var pageHandled = false
    var scrollState = 0
    var isNotInRecentList = false
    var titleBar: TextView? = null
    // 1 竖屏，2 横屏（标题带剧名）
    var displayMode = 1
    var isLandscapeVideo = false
    var pageState: BaseResult? = null
    var playbackJob: Job? = null
    val likeFavoriteListener = FavoriteStateListener(this, 0)

    override fun initView() {
        // A missing or differently typed extra leaves dramaItems empty and currentDramaItem null,
        // and the pager then gets an empty list.
        val input = requireActivity().intent.getSerializableExtra("extra_input") as? DramaDetailComplianceVideoInput
        // Each bean becomes a DramaItem holding exactly one episode item, its own converted video
        // item.
        input?.dramas?.forEach { dramaItems.add(it.convertToDramaItem().also { item -> item.episodeVideoItems.add(it.convertToVideoItem()) }) }
        // An out-of-range index gives null instead of throwing, and a null input falls back to
        // index 0.
        currentDramaItem = dramaItems.getOrNull(input?.currentDramaIndex ?: 0)
        titleBar = binding.tvDramaTitle
        holderListener = SpeedIndicatorLayer(binding.root, binding.sceneView)
        val pageView = binding.sceneView.pageView()
        pageView.setLifeCycle(viewLifecycleOwner.lifecycle)
        pageView.setViewHolderFactory(ComplianceViewHolderFactory(this))
        pageView.viewPager().registerOnPageChangeCallback(PageChangeListener(0, this))
        binding.ivDramaBack.setOnClickListener(ClickActionListener(this, 0))
        binding.tvDramaSpeed.setOnClickListener(ClickActionListener(this, 1))
    }

    override fun initData() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection runs in the view lifecycle scope, so it stops when the view is destroyed.
            viewModel.pageEventFlow.collect(DramaDetailFlowCollector(this@ComplianceDetailFragment, 2))
        }
        val items = ArrayList<Item>()
        dramaItems.forEach { items.addAll(it.episodeVideoItems) }
        VideoItem.tag(VideoItem.findVideoItems(items), PlayScene.map(1), null)
        binding.sceneView.pageView().setItems(items)
        // Because each drama contributes one item, the drama index is also the page index. For
        // example, input index 2 with three dramas opens page 2 without animation, and a null
        // currentDramaItem gives -1, which is coerced to 0.
        binding.sceneView.pageView().setCurrentItem(dramaItems.indexOf(currentDramaItem).coerceAtLeast(0), false)
        // Posting on the page view runs the task on the main thread about 200 ms after the items
        // are set.
        binding.sceneView.pageView().postDelayed(DramaDelayedTask(this, 3), 200L)
    }

    override fun onDestroyView() {
        // The listener is removed with its hashCode as the key, and any playback job is cancelled
        // before the view goes.
        LikeFavoriteStateManagerProvider.getLikeFavoriteManager().listeners.remove(likeFavoriteListener.hashCode())
        cancelPlaybackJob()
        super.onDestroyView()
    }

    fun findDramaItem(dramaId: String?): EpisodeVideo? {
        // Returns null when no drama has the id or the drama has no current item; the cast accepts
        // null but throws for a non-EpisodeVideo value.
        val item = dramaItems.find { it.dramaId == dramaId }?.currentItem ?: return null
        return BaseVideo.get(item) as EpisodeVideo?
    }

    /** 锁定的集不播：回到竖屏，停在上一次解锁的集 */
    fun handleLockedItem(item: Item) {
        // Portrait is requested first, even when there is no unlocked episode to go back to.
        requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        val last = currentDramaItem?.lastUnlockedItem ?: return
        val index = binding.sceneView.pageView().items.indexOf(last)
        // The pager jumps only when the last unlocked item is still listed and is not the item
        // passed in, so it never re-selects the same page.
        if (index >= 0 && binding.sceneView.pageView().getItem(index) !== item) {
            binding.sceneView.pageView().setCurrentItem(index, false)
        }
    }

    fun resetBufferingState(holder: DramaVideoViewHolder) {
        // Sets the holder's time and index fields back to their initial values of 0 and -1.
        holder.bindTime = 0L
        holder.currentIndex = -1
        holder.lastIndex = -1
    }

    fun cancelPlaybackJob() {
        // Does nothing when there is no job, and the field is nulled so a repeated call also does
        // nothing.
        playbackJob?.cancel()
        playbackJob = null
    }

    fun refreshLandscapeState() {
        // The mode depends only on isLandscapeVideo: true gives 2 and false gives 1.
        displayMode = if (isLandscapeVideo) 2 else 1
    }

    fun updateDisplayMode(videoView: VideoView) {
        val player = videoView.player() ?: return
        // Videos wider than tall get one mode and all others, square ones included, get the other.
        // Nothing changes when the view has no player.
        videoView.setDisplayMode(if (player.videoWidth > player.videoHeight) 0 else 4)
    }

    /** 倍速：1.0 → 1.25 → 1.5 → 2.0 → 3.0 循环 */
    fun onActionClick() {
        // With no current video view or player, neither the speed nor the label changes.
        val player = binding.sceneView.currentVideoView?.player() ?: return
        val speeds = floatArrayOf(1.0f, 1.25f, 1.5f, 2.0f, 3.0f)
        // Matching uses exact float equality. 1.25 is at index 1, so the next speed is speeds[2] =
        // 1.5. From 3.0, (4 + 1) % 5 wraps to 1.0, and a speed not in the table gives -1 + 1 = 0,
        // which is also 1.0.
        val next = speeds[(speeds.indexOfFirst { it == player.speed } + 1) % speeds.size]
        // The chosen speed is stored in the shared SpeedLockState as well as set on the current
        // player.
        SpeedLockState.speed = next
        player.setSpeed(next)
        // The label shows the float as Kotlin prints it, for example 1.5X or 2.0X.
        binding.tvDramaSpeed.text = "${next}X"
    }

    companion object {
        /**
         * Gives the holder factory access to the fragment's binding.
         */
        fun bindingOf(fragment: ComplianceDetailFragment): FragmentDramaComplianceBinding = fragment.binding
    }
}

/** 合规页加载失败后的重试：重新拉当前剧详情 */
internal fun complianceNetListenerBlock(fragment: ComplianceDetailFragment): () -> Unit = {
    fragment.currentDramaItem?.dramaId?.let { fragment.viewModel.getDramaDetail(it) }
}
