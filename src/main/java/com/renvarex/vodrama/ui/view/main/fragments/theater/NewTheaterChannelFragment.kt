/*
 * Shows one theater channel section as a two-column staggered list, with pull-to-refresh and
 * paging driven by scrolling. The section JSON from the arguments is bound to
 * TheaterChannelViewModel in initView. The listItems flow feeds the adapter, and loadingEvent
 * clears the loading flags and updates hasMore. The paging gates live here: loadingMore,
 * footerRequested and the Footer item's status decide when loadMore is called. Taps build a drama
 * list filtered by section and open the detail screen, and returning from it reloads the channel.
 */
package com.renvarex.vodrama.ui.view.main.fragments.theater

import com.renvarex.vodrama.ui.view.drama.DramaDetailContract
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.google.gson.reflect.TypeToken
import com.renvarex.vodrama.base.BaseVmBindFragment
import com.renvarex.vodrama.base.manager.UserManagerProvider
import com.renvarex.vodrama.databinding.FragmentNewTheaterChannelBinding
import com.renvarex.vodrama.ui.adapter.theater.TheaterAdapter
import com.renvarex.vodrama.ui.model.DramaBean
import com.renvarex.vodrama.ui.model.convertToDramaItem
import com.renvarex.vodrama.ui.model.theater.TheaterListItem
import com.renvarex.vodrama.ui.model.theater.TheaterNaviSection
import com.renvarex.vodrama.ui.vm.TheaterChannelViewModel
import com.renvarex.vodrama.ui.vm.TheaterMainViewModel
import com.renvarex.vodrama.util.CommonUtils
import com.renvarex.vodrama.util.GsonUtilHolder
import com.renvarex.vodrama.util.collectFlow
import com.renvarex.vodrama.util.collectShareFlow
import org.koin.androidx.viewmodel.factory.KoinViewModelFactory
import org.koin.core.context.GlobalContext
import app.common.jumpDramaDetailList
import app.common.launchComplianceDetail

/**
 * Theater 频道页。
 */
class NewTheaterChannelFragment : BaseVmBindFragment<TheaterChannelViewModel, FragmentNewTheaterChannelBinding>() {

    override fun needsNetworkMonitor() = true
    // ── Section（通过 arguments 传入）────────────────────────────────────────
    private var naviSection: TheaterNaviSection? = null

    // ── 布局标志（由 arguments 传入，控制 paddingTop）──────────────────────────
    private var hasCategory = false

    // ── 状态 ──────────────────────────────────────────────────────────────────
    var refreshRequested  = false
    /**
     * When false, paging triggers set the footer to status 2 instead of loading.
     */
    var hasMore           = true
    /**
     * Blocks overlapping loadMore calls until loadingEvent reports completion.
     */
    var loadingMore       = false
    /**
     * Stops the same footer sighting from firing twice; it is cleared when the footer scrolls out
     * of view.
     */
    var footerRequested   = false

    // ── Adapter ───────────────────────────────────────────────────────────────
    val adapter: TheaterAdapter by lazy { TheaterAdapter() }

    // ── 主页 ViewModel（取自宿主 Activity）────────────────────────────────────
    @OptIn(org.koin.core.annotation.KoinInternalApi::class)
    val _mainViewModel: TheaterMainViewModel? by lazy {
        // With no activity attached, lazy caches null for good, and the main-view-model collectors
        // in netListener are skipped.
        val owner = activity ?: return@lazy null
        // Built from Koin's root scope and stored in the activity's ViewModelStore, so all
        // fragments of that activity share one instance.
        val factory = KoinViewModelFactory(TheaterMainViewModel::class, GlobalContext.get().scopeRegistry.rootScope, null, null)
        ViewModelProvider(owner.viewModelStore, factory)[TheaterMainViewModel::class.java]
    }
    // ── 剧集详情页 launcher ───────────────────────────────────────────────────
    private val playLauncher = registerForActivityResult(DramaDetailContract()) {
        // Returning from the detail screen shows the refresh spinner and reloads. batchLauncher
        // below reloads without the spinner.
        refreshRequested = true
        mBinding.refreshLayout.autoRefresh()
        viewModel.refresh()
    }
    private val batchLauncher = registerForActivityResult(DramaDetailContract()) {
        viewModel.refresh()
    }

    // ── 初始化 ────────────────────────────────────────────────────────────────
    override fun initParams() {
        // Empty or malformed JSON leaves the section null, and initView then returns before any
        // setup.
        naviSection = arguments?.getString("arg_theater_section")?.let {
            if (it.isEmpty()) null
            else try { GsonUtilHolder.getGsonUtil().getGson().fromJson<TheaterNaviSection>(it, object : TypeToken<TheaterNaviSection>() {}.type) } catch (e: Exception) { null }
        }
        hasCategory = arguments?.getBoolean("arg_theater_has_category", false) ?: false
    }

    fun applyTopPadding(animate: Boolean) {
        // For example, hasCategory false with animate true gives 0; every other combination gives
        // 12dp.
        val target = if (!hasCategory && animate) 0 else CommonUtils.dpToPx(12)
        mBinding.recyclerView.setPadding(mBinding.recyclerView.paddingLeft, target, mBinding.recyclerView.paddingRight, mBinding.recyclerView.paddingBottom)
    }
    override fun initView() {
        val section = naviSection ?: return
        // An unbound fragment gets no adapter, scroll listener or refresh listener at all.
        viewModel.bindSection(section)
        mBinding.recyclerView.apply {
            layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
            // Without an item animator, submitted list changes appear with no change animations.
            itemAnimator = null
            adapter = this@NewTheaterChannelFragment.adapter

            // Paging goes through the scroll listener and the footer item, not the refresh
            // layout's own load-more.
            mBinding.refreshLayout.setEnableLoadMore(false)

            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    // Only downward scrolls, made while no page is loading, check for paging.
                    if (dy <= 0 || loadingMore) return
                    loadMoreIfNeeded()
                }
            })
        }

        applyTopPadding(false)

        // 下拉刷新
        mBinding.refreshLayout.setOnRefreshListener {
            refreshRequested = true
            viewModel.refresh()
        }
    }

    // ── 首次加载 ──────────────────────────────────────────────────────────────
    override fun onRegisterListeners() {
        // 渠道页 AutoRefresh
        refreshRequested = true
        // autoRefresh only shows the spinner; the refresh call below does the loading.
        mBinding.refreshLayout.autoRefresh()
        viewModel.refresh()
    }

    // ── Listeners ─────────────────────────────────────────────────────────────
    override fun initListener() {
        // A click on a position outside the current list is ignored.
        adapter.setOnItemClickListener { _, _, position ->
            when (val item = adapter.items.getOrNull(position)) {
                is TheaterListItem.DramaCard -> openDrama(item.drama, item.isHistory, item.moduleId)
                is TheaterListItem.RankRow   -> openDrama(item.drama, false, item.moduleId)
                else -> Unit
            }
        }
        // A banner plays from its own drama list; other items go through openDrama.
        adapter.viewListener = { drama, item ->
            when (item) {
                is TheaterListItem.Banner    -> playFromList(drama, item.dramas)
                is TheaterListItem.DramaCard -> openDrama(drama, item.isHistory, item.moduleId)
                else -> openDrama(drama, false, null)
            }
        }
        adapter.itemListener = { footer -> onFooterClicked(footer) }
    }

    // ── netListener ───────────────────────────────────────────────────────────
    override fun netListener() {
        // Each emission replaces the whole adapter list.
        collectFlow(viewModel.listItems) { items ->
            adapter.submitList(items)
        }

        // 加载状态：结束下拉刷新，重置加载标志
        collectFlow(viewModel.loadingEvent) { event ->
            refreshRequested = false
            loadingMore      = false
            // Precondition: loadingEvent emits only Finished, because the cast throws on any other
            // type.
            hasMore          = (event as TheaterChannelViewModel.ChannelLoadEvent.Finished).hasMore
            mBinding.refreshLayout.finishRefresh()
        }

        // pageEvent：状态页，重试时刷新
        collectShareFlow(viewModel.pageEventFlow) {
            // On retry from the state page, the channel is refreshed again.
            handleLoadState(it, NetListenerRefresh(this@NewTheaterChannelFragment))
        }

        // Both collectors are skipped when the shared view model could not be built.
        _mainViewModel?.let { mainViewModel ->
            // 全站刷新完成：刷新本频道
            collectFlow(mainViewModel.fullRefreshFinished) { viewModel.refresh() }

            // History 卡片位置变化：刷新 History 卡片
            collectFlow(mainViewModel.historySlotChanged) { viewModel.applyHistorySlotMerge() }
        }
    }

    // ── onUserVisibilityChanged ────────────────────────────────────────────────
    override fun onUserVisibilityChanged(isVisibleToUser: Boolean) {
        if (!isVisibleToUser) return
        // Reloads only if the list is still empty when the page becomes visible.
        if (adapter.itemCount == 0) viewModel.refresh()
    }

    // ── 加载更多 ──────────────────────────────────────────────────────────────
    private fun loadMoreIfNeeded() {
        val adapterItems = adapter.items
        // The last Footer item is the paging trigger; a list with none never pages.
        val footerPosition = adapterItems.indexOfLast { it is TheaterListItem.Footer }
        if (footerPosition < 0) return

        val layoutManager = mBinding.recyclerView.layoutManager as? StaggeredGridLayoutManager ?: return
        // Takes the highest of the per-span positions; for example [10, 11] gives 11.
        val lastVisiblePosition = layoutManager.findLastVisibleItemPositions(null).maxOrNull() ?: return

        if (lastVisiblePosition < footerPosition) {
            // The footer is off-screen, so the next time it shows it may trigger again.
            footerRequested = false
            return
        }

        val footer = adapterItems.getOrNull(footerPosition) as? TheaterListItem.Footer ?: return
        // Only footers with status 0 or 1 can start a load.
        if (footer.status != 0 && footer.status != 1) return

        if (!hasMore) {
            setFooterStatus(2)
            return
        }
        if (loadingMore || footerRequested) return

        footerRequested = true
        loadingMore     = true
        // Status 1 is replaced by 0 before the request is sent.
        if (footer.status == 1) {
            setFooterStatus(0)
        }
        viewModel.loadMore()
    }

    /**
     * Uses the same hasMore and loadingMore gates as scrolling, but ignores footerRequested; other
     * statuses do nothing.
     */
    fun onFooterClicked(footer: TheaterListItem.Footer) {
        // 点击 Footer 重试加载下一页。
        when (footer.status) {
            0, 1 -> {
                if (!hasMore) {
                    setFooterStatus(2)
                    return
                }
                if (loadingMore) return
                loadingMore = true
                setFooterStatus(0)
                viewModel.loadMore()
            }
        }
    }

    // ── 打开剧目详情 ──────────────────────────────────────────────────────────
    /**
     * @param sectionId 当前点击 item 所在的区块 Id，按它过滤列表；
     *                  为 null 时跳过过滤。
     */
    fun openDrama(dramaBean: DramaBean, viewOnly: Boolean, sectionId: Int?) {
        // History cards and drama records open alone at index 0, with no list.
        if (viewOnly || dramaBean.isDramaRecord) {
            val drama = dramaBean.convertToDramaItem()
            jumpDramaDetailList(listOf(drama), 0, playLauncher, false, "theater_page")
            return
        }
        // Otherwise collects non-history cards and rank rows in adapter order, keeping only those
        // in sectionId's module, or all of them when it is null.
        val dramas = adapter.items.mapNotNull { entry ->
            when (entry) {
                is TheaterListItem.DramaCard -> if (!entry.isHistory && (sectionId == null || entry.moduleId == sectionId)) entry.drama else null
                is TheaterListItem.RankRow   -> if (sectionId == null || entry.moduleId == sectionId) entry.drama else null
                else -> null
            }
        }
        playFromList(dramaBean, dramas)
    }

    // ── 播放 ──────────────────────────────────────────────────────────────────
    /**
     * 从 [dramas] 中 [dramaBean] 所在位置开始播放；找不到时从 0 开始。
     */
    private fun playFromList(dramaBean: DramaBean, dramas: List<DramaBean>) {
        // An id not in the list gives -1, which is clamped to 0.
        val index = dramas.indexOfFirst { it.id == dramaBean.id }.coerceAtLeast(0)
        // Logged-in users go through the compliance launcher, which reloads without the spinner
        // when they return. Everyone else uses playLauncher.
        if (UserManagerProvider.userManager.networkClient.isLoggedIn()) {
            launchComplianceDetail(dramas.toMutableList(), index, batchLauncher)
            return
        }
        jumpDramaDetailList(dramas.map { it.convertToDramaItem() }.toMutableList(), index, playLauncher, false, "theater_page")
    }

    // ── Footer 状态更新 ───────────────────────────────────────────────────────
    fun setFooterStatus(status: Int) {
        // Works on a copy and swaps only the last Footer for a new instance, so the adapter gets a
        // fresh list to diff.
        val mList = adapter.items.toMutableList()
        val footerPosition = mList.indexOfLast { it is TheaterListItem.Footer }

        // With no footer in the list this is a no-op.
        if (footerPosition < 0) return

        mList[footerPosition] = TheaterListItem.Footer(status)

        adapter.submitList(mList)
    }
}
