/*
 * Hosts the theater home screen: a search bar, a tab row and a ViewPager2 of channel pages.
 * Base-class hooks set up views, collect the view model's refresh and page-event flows, wire up
 * search, and on lazy load request a full refresh plus history. A browse timer held in browseJob
 * records reward progress each second while the screen is shown and a THEATER_BROWSE task is
 * registered. Pausing or hiding cancels the timer, and resuming or unhiding starts it again.
 * navSections, pagerAdapter, tabLayoutMediator and pageChangeCallback are fields for tab and pager
 * state.
 */
package com.renvarex.vodrama.ui.view.main.fragments.theater

import com.renvarex.vodrama.util.CommonUtils
import android.graphics.Typeface
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.renvarex.vodrama.R
import com.renvarex.vodrama.base.BaseVmBindFragment
import com.renvarex.vodrama.base.CommonContainerActivity
import com.renvarex.vodrama.base.manager.UserManagerProvider
import com.renvarex.vodrama.base.manager.RewardsTaskManager
import com.renvarex.vodrama.base.manager.bean.RewardTaskType
import com.renvarex.vodrama.databinding.FragmentNewTheaterBinding
import com.renvarex.vodrama.ui.model.theater.TheaterNaviSection
import com.renvarex.vodrama.ui.search.SearchBarState
import com.renvarex.vodrama.ui.search.SearchFragment
import com.renvarex.vodrama.ui.vm.TheaterMainViewModel
import com.renvarex.vodrama.util.collectFlow
import com.renvarex.vodrama.util.collectRepeatFlow
import com.renvarex.vodrama.util.collectShareFlow
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 剧场首页（顶部导航 + ViewPager 分区列表）。
 */
class NewTheaterFragment : BaseVmBindFragment<TheaterMainViewModel, FragmentNewTheaterBinding>() {

    var browseJob: Job? = null
    var tabLayoutMediator: TabLayoutMediator? = null
    var pagerAdapter: TheaterNaviPagerAdapter? = null
    var navSections: List<TheaterNaviSection> = emptyList()
    var pageChangeCallback: TabLayout.OnTabSelectedListener? = null

    // region Lifecycle

    override fun initView() {
        binding.tvSearch.text = "搜索"

        if (UserManagerProvider.getUserManager().logoutHandler.isComplianceMode()) {
            CommonUtils.hide(binding.groupSearch)
            // 隐藏搜索栏时给 tab 加顶部边距
            val lp = binding.tabLayout.layoutParams as ViewGroup.MarginLayoutParams
            // The params object is assigned back to the view so the new margin is applied to the
            // layout.
            lp.topMargin = CommonUtils.dpToPx(44)
            binding.tabLayout.layoutParams = lp
        }

        // Keeps one page on each side of the current page created, so neighbouring channels are
        // ready when the user swipes.
        binding.viewPager.offscreenPageLimit = 1
    }

    override fun onSetupViews() {
        // Full-refresh completion goes to a TheaterStateCollector in mode 2, while page events
        // drive the loading state and retry by reloading the nav list.
        collectFlow(viewModel.fullRefreshFinished, TheaterStateCollector(this, 2))

        // 页面事件
        collectShareFlow(viewModel.pageEventFlow) { event ->
            handleLoadState(event) { viewModel.refreshNavList() }
        }
    }

    override fun onInitData() {
        // 搜索点击
        CommonUtils.setSafeClickListener(binding.ivSearchBg) {
            // The extra marks that the search screen was opened from the theater page.
            CommonContainerActivity.launch(null, SearchFragment::class) { putExtra("from_page_type_key", "theater_page") }
        }
    }

    /**
     * The first data load waits for the lazy hook: a full refresh, then a history refresh with
     * argument 1000.
     */
    override fun onLazyLoad() {
        viewModel.requestFullRefresh()
        viewModel.refreshHistory(1000)
    }

    override fun onRegisterListeners() {
        // While the screen is at least STARTED, a null search model triggers a hot-search fetch.
        // The check below also fetches right away when no hot list is cached.
        collectRepeatFlow(Lifecycle.State.STARTED, SearchBarState.searchModel) { searchListBar ->
            if (searchListBar == null) {
                viewModel.fetchHotSearchListForTheaterSearchBar()
            }
        }

        if (SearchBarState.cachedHot() == null) {
            viewModel.fetchHotSearchListForTheaterSearchBar()
        }

        viewModel.refreshNavList()
    }

    /**
     * Pausing stops the browse timer and drops the job reference.
     */
    override fun onPause() {
        super.onPause()
        browseJob?.cancel()
        browseJob = null
    }

    override fun onResume() {
        super.onResume()
        startBrowseTimer()
        // A hidden fragment skips the history refresh, and startBrowseTimer checks isHidden by
        // itself.
        if (!isHidden) {
            viewModel.refreshHistory(1000)
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Hiding and showing mirror onPause and onResume: the timer stops or restarts, and history
        // refreshes on show.
        if (hidden) {
            browseJob?.cancel()
            browseJob = null
        } else {
            startBrowseTimer()
            viewModel.refreshHistory(1000)
        }
    }

    override fun onUserVisibilityChanged(visible: Boolean) {
        if (!visible) return
        // With no sections yet, becoming visible asks for the nav list again.
        if (navSections.isEmpty()) {
            viewModel.refreshNavList()
        }
    }

    override fun needsNetworkMonitor(): Boolean = true

    // endregion

    override fun getViewModelStoreOwner(): ViewModelStoreOwner = activity ?: this

    // region Navigation Tabs

    fun updateTabStyle(view: View?, selected: Boolean) {
        // Styles a custom tab view. A selected tab shows the background image with bold 18sp
        // color_333333 text, and an unselected tab hides it with regular 15sp color_999999 text. A
        // view without tv_tab_title is left unchanged.
        if (view == null) return
        val tvTitle = view.findViewById<TextView>(R.id.tv_tab_title) ?: return
        val ivBg = view.findViewById<ImageView>(R.id.iv_tab_selected_bg)
        ivBg?.visibility = if (selected) View.VISIBLE else View.GONE
        if (selected) {
            tvTitle.setTextColor(resources.getColor(R.color.color_333333, null))
            tvTitle.typeface = Typeface.DEFAULT_BOLD
            tvTitle.textSize = 18f
        } else {
            tvTitle.setTextColor(resources.getColor(R.color.color_999999, null))
            tvTitle.typeface = Typeface.DEFAULT
            tvTitle.textSize = 15f
        }
    }

    // endregion

    // region Browse Timer
    fun startBrowseTimer() {
        // The timer starts only when the task is registered, the fragment is visible and no timer
        // is running, so repeated resumes never stack loops.
        if (!RewardsTaskManager.instance.isRegistered(RewardTaskType.THEATER_BROWSE)) return
        if (isHidden) return
        if (browseJob?.isActive == true) return

        // Runs in the view lifecycle scope, so it also ends with the view. The loop checks
        // registration before each tick, so ten visible seconds record about ten progress ticks.
        browseJob = viewLifecycleOwner.lifecycleScope.launch {
            while (RewardsTaskManager.instance.isRegistered(RewardTaskType.THEATER_BROWSE)) {
                delay(1000)
                RewardsTaskManager.instance.recordProgress(RewardTaskType.THEATER_BROWSE)
            }
        }
    }
    // endregion

    companion object {
        /** 清理 Tab 默认点击/焦点背景 */
        @JvmStatic
        fun clearTabDecorations(tab: TabLayout.Tab?) {
            // A null tab or tab view does nothing.
            tab?.view?.apply {
                background = null
                foreground = null
                stateListAnimator = null
            }
        }
    }
}
