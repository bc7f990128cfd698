/*
 * Shows a two-column staggered grid of dramas from a RecommendViewModel shared with the activity,
 * with pull-to-refresh and a footer item that drives loading more pages. The view model's
 * boutiqueList replaces the adapter's items, and its pageEventFlow updates the isRefreshing,
 * isLoadingMore and hasMoreData flags. Each layout change of the list calls checkAutoLoadMore,
 * which reads those flags and the footer's status before asking for the next page. While the page
 * is resumed, not hidden, and the theater-browse reward task is registered, a coroutine records
 * that task's progress once a second.
 */
package com.renvarex.vodrama.ui.view.main.fragments

import com.renvarex.vodrama.util.CommonUtils
import android.view.ViewGroup
import android.widget.Toast
import com.renvarex.vodrama.ui.view.drama.DramaDetailContract
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.renvarex.vodrama.R
import com.renvarex.vodrama.widget.EpisodeItemDecoration
import com.renvarex.vodrama.base.BaseVmBindFragment
import com.renvarex.vodrama.base.PageEvent
import com.renvarex.vodrama.base.WindowUtils
import com.renvarex.vodrama.base.manager.RewardsTaskManagerProvider
import com.renvarex.vodrama.base.manager.UserManagerProvider
import com.renvarex.vodrama.base.manager.bean.RewardTaskType
import com.renvarex.vodrama.databinding.FragmentNewRecBinding
import com.renvarex.vodrama.ui.model.DramaBean
import com.renvarex.vodrama.ui.search.SearchBarState
import com.renvarex.vodrama.ui.search.SearchFragment
import com.renvarex.vodrama.ui.vm.RecommendViewModel
import com.renvarex.vodrama.util.collectRepeatFlow
import com.renvarex.vodrama.util.collectShareFlow
import com.renvarex.vodrama.util.CommonUtils.dpToPx
import search.DramaAdapter
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class NewRecFragment : BaseVmBindFragment<RecommendViewModel, FragmentNewRecBinding>() {
    val adapter by lazy { DramaAdapter() }

    /**
     * Set true by a load-more request as well as by refreshing, and cleared only by a RefreshEnd
     * event or onLazyLoad; while true, checkAutoLoadMore starts no new request.
     */
    var isRefreshing = false
    /**
     * Holds the value of the last HasMoreChanged event; when false, reaching the footer sets its
     * status to 2 instead of loading.
     */
    var hasMoreData = true
    var isLoadingMore = false

    val activityResultLauncher = registerForActivityResult(DramaDetailContract()) { }

    val secondaryResultLauncher = registerForActivityResult(DramaDetailContract()) { }

    fun createFooterBean(status: Int): DramaBean {
        return DramaBean(
            isFooter = true,
            footerStatus = status
        )
    }

    /**
     * Keeps at most one trailing footer. If the last item is already a footer, it is replaced;
     * otherwise a footer is appended. For example, [a, b, footer(1)] with status 0 becomes [a, b,
     * footer(0)]. A fresh list is submitted so the adapter sees a change.
     */
    fun setFooterStatus(status: Int) {
        val current = adapter.items
        val updated = if (current.isNotEmpty() && current.last().isFooter) {
            current.dropLast(1) + createFooterBean(status)
        } else {
            current + createFooterBean(status)
        }
        submitItems(ArrayList(updated))
    }

    /**
     * Runs on every layout change of the list, so it can be called many times in a row; the flags
     * keep it from issuing more than one loadMore at a time.
     */
    fun checkAutoLoadMore() {
        val recyclerView = binding.recyclerView
        val layoutManager = (recyclerView.layoutManager as? StaggeredGridLayoutManager) ?: return
        val items = adapter.items
        val footerIndex = items.indexOfLast { it.isFooter }
        if (footerIndex < 0) return
        // With two spans this returns one position per column, and the larger one decides. For
        // example, [7, 8] with the footer at 8 counts as reaching the footer.
        val lastVisible = layoutManager.findLastVisibleItemPositions(null).maxOrNull() ?: return
        // Footer not reached yet, so the load-more flag is cleared here.
        if (lastVisible < footerIndex) {
            isLoadingMore = false
            return
        }

        val footer = items.getOrNull(footerIndex) ?: return
        // 仅在底部状态为 0 或 1 时尝试加载更多
        if (footer.footerStatus != 0 && footer.footerStatus != 1) return

        if (!hasMoreData) {
            // 没有更多数据时底部状态置为 2
            setFooterStatus(2)
            return
        }
        if (isRefreshing || isLoadingMore) return
        isLoadingMore = true
        isRefreshing = true
        // A footer in status 1 is switched to 0 before the request; a footer already at 0 is left
        // unchanged.
        if (footer.footerStatus == 1) {
            setFooterStatus(0)
        }
        viewModel.loadMore()
    }


    /**
     * 提供需要共享的ViewModel的范围
     */
    override fun getViewModelStoreOwner(): ViewModelStoreOwner = activity ?: this

    override fun needsNetworkMonitor(): Boolean = true

    override fun onLazyLoad() {
        isRefreshing = false
        // Scrolls back to the top only when there are items to scroll.
        if (adapter.itemCount != 0) {
            binding.recyclerView.scrollToPosition(0)
        }
        binding.refreshLayout.autoRefresh()
        binding.refreshLayout.setNoMoreData(false)
    }

    override fun onRegisterListeners() {
        collectRepeatFlow(Lifecycle.State.STARTED, SearchBarState.searchModel) { }
        // Hot words are fetched only when none are held yet.
        if (SearchBarState.getHotWord() == null) {
            viewModel.fetchHotSearchListForTheaterSearchBar()
        }

        binding.refreshLayout.autoRefresh()
    }

    override fun initListener() {
        adapter.apply {
            setOnItemClickListener(NewRecClickRefreshListener(this@NewRecFragment))
        }

        CommonUtils.setSafeClickListener(binding.ivSearchBg) {
            WindowUtils.startContainerActivity(null, SearchFragment::class) {
                putExtra("from_page_type_key", "theater_page")
            }
        }
    }

    override fun initView() {
        // In compliance mode, a different title is shown, the search group is hidden, and the
        // title moves down to a 44dp top margin.
        binding.tvTitle.text = if (UserManagerProvider.getUserManager().logoutHandler.isComplianceMode()) "精选短视频" else "精选剧场"
        binding.tvSearch.text = "搜索"
        // RecyclerView
        binding.recyclerView.apply {
            layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
            adapter = this@NewRecFragment.adapter
            setItemAnimator(null)
            addItemDecoration(EpisodeItemDecoration(2, CommonUtils.dpToPx(6)))
            // Any relayout, including one caused by new items, re-checks whether the footer is
            // visible.
            addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
                checkAutoLoadMore()
            }
        }

        // 刷新
        binding.refreshLayout.apply {
            setOnRefreshListener(NewRecClickRefreshListener(this@NewRecFragment))
            // The refresh layout's own load-more is off, because paging is driven by the footer
            // item through checkAutoLoadMore.
            setEnableLoadMore(false)
        }

        if(UserManagerProvider.getUserManager().logoutHandler.isComplianceMode()) {
            CommonUtils.hide(binding.groupSearch)
            val params = binding.tvTitle.layoutParams.let {
                (it as ViewGroup.MarginLayoutParams)
            }
            params.topMargin = CommonUtils.dpToPx(44)
            binding.tvTitle.layoutParams = params
        }
    }

    /**
     * 设置观察者：集中管理 ViewModel 数据监听
     */
    override fun onSetupViews() {
        collectShareFlow(viewModel.pageEventFlow) { event ->
            when (event) {
                is PageEvent.AutoRefresh -> {
                    if (event.reset) {
                        // A reset empties the list, which also removes the footer until new items
                        // or a footer status arrive.
                        adapter.submitList(arrayListOf())
                    }
                }

                is PageEvent.LoadMoreStart -> {
                }

                is PageEvent.LoadMoreEnd -> {
                    // When no more data exists, the footer is marked 2, so later layout passes
                    // stop requesting pages.
                    isLoadingMore = false
                    if (!hasMoreData) {
                        setFooterStatus(2)
                    }
                }

                is PageEvent.RefreshEnd -> {
                    isRefreshing = false
                }

                is PageEvent.HasMoreChanged -> {
                    hasMoreData = event.hasMore
                }

                is PageEvent.MessageToast -> {
                    Toast.makeText(requireContext(), event.message, Toast.LENGTH_SHORT).show()
                }
            }
        }

        // 监听数据变化
        collectShareFlow(viewModel.boutiqueList) { list ->
            submitItems(ArrayList(list))
        }
    }

    fun submitItems(items: ArrayList<DramaBean>) {
        val recyclerView = binding.recyclerView
        // submitItems can be reached from the layout-change listener through setFooterStatus.
        // While the list is computing layout, the update is posted to run afterwards instead of
        // being applied mid-layout.
        if (recyclerView.isComputingLayout) {
            recyclerView.post { adapter.submitList(items) }
        } else {
            adapter.submitList(items)
        }
    }

    override fun onResume() {
        super.onResume()
        startBrowseDurationCountingIfNeeded()
    }

    override fun onUserVisibilityChanged(isConnected: Boolean) {
        if (!isConnected) return
        // When connectivity returns and nothing is shown, a refresh is started; a list that
        // already has items is kept.
        if (adapter.itemCount == 0) {
            viewModel.refresh()
        }
    }

    override fun onPause() {
        super.onPause()
        // Stops browse counting while paused; onResume starts it again if the conditions still
        // hold.
        browseJob?.cancel()
        browseJob = null
    }

    private var browseJob: Job? = null

    /**
     * 页面可见性变化时调用
     * @param hidden true-页面隐藏，false-页面显示
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) {
            // 页面隐藏时取消计时
            browseJob?.cancel()
            browseJob = null
        } else {
            // 页面显示时重新开始计时
            startBrowseDurationCountingIfNeeded()
        }
    }

    /**
     * 开始计时的独立方法
     */
    fun startBrowseDurationCountingIfNeeded() {
        // 检查前置条件
        if (!RewardsTaskManagerProvider.getRewardsTaskManager().isRegistered(RewardTaskType.THEATER_BROWSE)) return
        if (isHidden) return
        // 已有协程在运行时不重复启动
        if (browseJob?.isActive == true) return
        // The loop rechecks registration on each pass and ends once the task is unregistered or
        // the lifecycle scope is cancelled. The first progress is recorded after one second.
        val job = lifecycleScope.launch {
            // 循环直到任务完成
            while (RewardsTaskManagerProvider.getRewardsTaskManager()
                    .isRegistered(RewardTaskType.THEATER_BROWSE)
            ) {
                delay(1000)
                // 任务有剩余时间，继续计时
                RewardsTaskManagerProvider.getRewardsTaskManager()
                    .recordProgress(RewardTaskType.THEATER_BROWSE)
            }
        }
        browseJob = job
    }
}
