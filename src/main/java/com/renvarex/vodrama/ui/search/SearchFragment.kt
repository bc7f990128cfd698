/*
 * Search screen that switches three panes with show/hide: the initial pane with history chips and
 * a hot grid, the suggestion list, and a result panel holding loading, result, empty and error
 * views. Input, scroll, touch and item clicks go to helper listener classes built with this
 * fragment, some with a numeric tag. Screen state arrives from viewModel.screen, viewModel.hotList
 * and SearchBarState.searchModel, each collected in the view's lifecycle scope. Search history is
 * one newline-joined string in the key-value store under HISTORY_KEY.
 */
package com.renvarex.vodrama.ui.search

import android.view.inputmethod.InputMethodManager
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.res.DrawableResources
import app.res.StyleResourceIds
import app.ui.touch.TouchHandler
import com.bytedance.volc.vod.scenekit.ui.video.layer.dialog.DialogClickListener
import com.google.android.material.chip.Chip
import com.renvarex.vodrama.base.BaseResult
import com.renvarex.vodrama.base.BaseVmBindFragment
import com.renvarex.vodrama.base.ErrorResult
import com.renvarex.vodrama.databinding.FragmentSearchBinding
import com.renvarex.vodrama.ui.model.DramaBean
import com.renvarex.vodrama.ui.model.convertToDramaItem
import com.renvarex.vodrama.ui.view.drama.DramaDetailContract
import com.renvarex.vodrama.ui.view.drama.DramaDetailVideoInput
import com.renvarex.vodrama.ui.vm.SearchViewModel
import com.renvarex.vodrama.util.CommonUtils.hide
import com.renvarex.vodrama.util.CommonUtils.show
import com.renvarex.vodrama.util.CommonUtils.openUserWebView
import com.renvarex.vodrama.util.KvStoreUtil
import drama.DramaSearchAdapter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import search.DramaAdapter
import search.SearchSuggestAdapter
import kotlin.jvm.internal.Ref

/**
 * 搜索页：输入联想、搜索历史、热搜、搜索结果与空/错误态
 */
class SearchFragment : BaseVmBindFragment<SearchViewModel, FragmentSearchBinding>() {

    /**
     * These are Lazy holders read through .value; as fragment fields they are reused if the view
     * is rebuilt.
     */
    val suggestAdapter = lazy { SearchSuggestAdapter() }
    val hotAdapter = lazy { DramaSearchAdapter() }
    val resultAdapter = lazy { DramaAdapter() }
    /**
     * A second DramaSearchAdapter instance, so the empty-result hot grid and the initial hot grid
     * keep separate lists.
     */
    val emptyHotAdapter = lazy { DramaSearchAdapter() }

    override fun initView() {
        viewModel.fromPageType = arguments?.getString("from_page_type_key").orEmpty()
        binding.rvSuggest.layoutManager = LinearLayoutManager(requireContext())
        binding.rvSuggest.adapter = suggestAdapter.value
        binding.rvHot.layoutManager = GridLayoutManager(requireContext(), 3)
        binding.rvHot.adapter = hotAdapter.value
        binding.rvSearchResult.layoutManager = GridLayoutManager(requireContext(), 2)
        binding.rvSearchResult.adapter = resultAdapter.value
        binding.rvEmptyHot.layoutManager = GridLayoutManager(requireContext(), 3)
        binding.rvEmptyHot.adapter = emptyHotAdapter.value
        showInitial()
    }

    override fun initListener() {
        binding.etQuery.addTextChangedListener(SearchQueryWatcher(this))
        binding.etQuery.setOnEditorActionListener(SearchEditorActionListener(this))
        binding.ivClearQuery.setOnClickListener { resetSearch() }
        binding.ivBack.setOnClickListener { activity?.finish() }
        binding.tvDoSearch.setOnClickListener { search("manual") }
        binding.btnNetRetry.setOnClickListener { search("manual") }
        binding.btnCustomService.setOnClickListener { openUserWebView() }
        // Once the key is removed, loadHistory returns an empty list, so renderHistory hides the
        // whole history section.
        binding.ivClearHistory.setOnClickListener {
            KvStoreUtil.kv.removeValueForKey(HISTORY_KEY)
            renderHistory()
        }
        binding.scrollInitial.setOnScrollChangeListener(SearchScrollListener(this))
        binding.scrollSearchEmpty.setOnScrollChangeListener(SearchScrollListener(this))
        binding.rvSearchResult.setOnTouchListener(SearchDragTouchListener(Ref.BooleanRef(), this))
        binding.rvSuggest.setOnTouchListener(TouchHandler(1, this))
        suggestAdapter.value.setOnItemClickListener(SearchItemClickListener(this, 0))
        hotAdapter.value.setOnItemClickListener(SearchItemClickListener(this, 1))
        resultAdapter.value.setOnItemClickListener(SearchItemClickListener(this, 2))
        emptyHotAdapter.value.setOnItemClickListener(SearchItemClickListener(this, 3))
    }

    override fun initData() {
        // Collected in the view lifecycle scope, so collection stops when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch { viewModel.screen.collect(SearchScreenCollector(this@SearchFragment, 0)) }
        viewLifecycleOwner.lifecycleScope.launch {
            // Only the first hot drama's name is passed on, and an empty list emits nothing; the
            // replay of 1 hands the latest value to this new collector at once.
            SearchBarState.searchModel.map { it.list.firstOrNull()?.dramaName }.filterNotNull()
                .collect(SearchScreenCollector(this@SearchFragment, 1))
        }
        viewLifecycleOwner.lifecycleScope.launch { viewModel.hotList.collect(SearchScreenCollector(this@SearchFragment, 2)) }
        viewModel.applyLocalHotFallback()
        viewModel.refreshHotRankings()
        // Posted to the input's message queue, so it runs after initData has returned.
        binding.etQuery.post(SearchFocusTask(this, 1))
    }

    /** 以输入框内容搜索；空白内容展示空态 */
    fun search(trigger: String) {
        // Null text becomes empty and whitespace is trimmed, so a query of only spaces takes the
        // empty branch.
        val q = binding.etQuery.text?.toString().orEmpty().trim()
        hideKeyboard()
        if (q.isEmpty()) {
            viewModel.showWhitespaceOnlySearchEmpty(trigger)
            return
        }
        // 新关键词排到最前，去掉与之重复的旧记录，最多保留 10 条
        val history = (listOf(q) + loadHistory().filterNot(SearchHistoryKeywordFilter(q))).take(10)
        // With 10 stored keywords and none removed by the filter, the list holds q plus the first
        // nine old ones; it is stored as one newline-joined string.
        KvStoreUtil.kv.encode(HISTORY_KEY, history.joinToString("\n"))
        // History is written before the request, so a keyword is kept even if the search then
        // fails.
        viewModel.submitSearch(q, trigger)
    }

    fun openDrama(bean: DramaBean, src: String) {
        hideKeyboard()
        // Opens the detail page with a one-drama list at index 0; the start episode is the bean's
        // seriesNum via convertToDramaItem.
        startActivity(DramaDetailContract().createIntent(
            requireContext(),
            DramaDetailVideoInput(listOf(bean.convertToDramaItem()), 0, false, false, null, null, "", src)
        ))
    }

    fun resetSearch() {
        // setText fires the watcher added in initListener, so clearing runs the same path as
        // deleting the text by hand.
        binding.etQuery.setText("")
    }

    fun hideKeyboard() {
        activity?.getSystemService(InputMethodManager::class.java)
            ?.hideSoftInputFromWindow(binding.etQuery.windowToken, 0)
        binding.etQuery.clearFocus()
    }

    fun onTouchMove() = hideKeyboard()

    fun showInitial() {
        show(binding.scrollInitial)
        hide(binding.rvSuggest)
        hide(binding.flSearchPanel)
        // Only cancels the animation; the loading view's visibility is left to the other states.
        stopSearchLoading()
        renderHistory()
        updateHotVisibility()
    }

    fun showSuggest() {
        hide(binding.scrollInitial)
        show(binding.rvSuggest)
        hide(binding.flSearchPanel)
    }

    fun stopSearchLoading() {
        binding.lottieFooterLoading.cancelAnimation()
    }

    /** ErrorResult 为无网络，其他为接口错误 */
    fun showErrorState(result: BaseResult) {
        val isNetError = result is ErrorResult
        hide(binding.scrollInitial)
        hide(binding.rvSuggest)
        show(binding.flSearchPanel)
        stopSearchLoading()
        // Loading, result and empty views are hidden so the panel shows only the error layout.
        hide(binding.llSearchLoading)
        hide(binding.rvSearchResult)
        hide(binding.scrollSearchEmpty)
        show(binding.layoutNoNetwork)
        binding.ivError.setImageResource(if (isNetError) DrawableResources.icon_error_net else DrawableResources.icon_error_api)
        binding.tvErrorMsg.text = if (isNetError) "无法连接到网络，请检查网络设置" else "服务维护中，请稍后再试～"
        // The customer-service button appears only for API errors.
        if (isNetError) hide(binding.btnCustomService) else show(binding.btnCustomService)
    }

    fun updateHotVisibility() {
        // Reads hotList's current value, so it has to run again after hotList changes to keep the
        // title and grid in step.
        val empty = viewModel.hotList.value.isEmpty()
        if (empty) hide(binding.tvHotTitle) else show(binding.tvHotTitle)
        if (empty) hide(binding.rvHot) else show(binding.rvHot)
    }

    /**
     * A missing key gives an empty string, and splitting that yields one empty piece that the
     * filter drops, so the result is an empty list.
     */
    private fun loadHistory(): List<String> =
        KvStoreUtil.kv.decodeString(HISTORY_KEY, "").orEmpty().split("\n").filter { it.isNotEmpty() }

    private fun renderHistory() {
        val history = loadHistory()
        if (history.isEmpty()) hide(binding.layoutSearchHistorySection) else show(binding.layoutSearchHistorySection)
        // Old chips are removed first so repeated renders do not duplicate them; each new Chip
        // gets the history-chip theme overlay through a wrapped context.
        binding.chipGroupHistory.removeAllViews()
        history.forEach { word ->
            val chip = Chip(android.view.ContextThemeWrapper(requireContext(), StyleResourceIds.ThemeOverlay_Vodrama_SearchHistoryChip))
            chip.text = word
            chip.setOnClickListener(DialogClickListener(3, this, word))
            binding.chipGroupHistory.addView(chip)
        }
    }

    companion object {
        private const val HISTORY_KEY = "search_history"
    }
}
