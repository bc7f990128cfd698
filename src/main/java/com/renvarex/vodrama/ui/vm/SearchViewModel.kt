/*
 * Drives the search page by keeping a hot-ranking list and one screen state as StateFlows, moving
 * the screen between Initial, Suggest, Searching, Results, EmptyWithHot and the two error states.
 * Typing goes through requestSuggestDebounced, which waits 280 ms and uses activeSuggestKeyword to
 * drop stale replies. submitSearch cancels that work and uses lastSubmittedSearchKeyword plus the
 * current screen to drop superseded results. fromPageType and fromPageKey are read by every
 * tracking call, so callers should set them first. Hot rankings come from the network and fall
 * back to the SearchBarState cache on failure.
 */
package com.renvarex.vodrama.ui.vm

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.lifecycle.viewModelScope
import com.renvarex.vodrama.base.BaseViewModel
import com.renvarex.vodrama.base.WindowUtils
import com.renvarex.vodrama.domain.search.usecase.SearchUseCase
import com.renvarex.vodrama.ui.model.DramaBean
import com.renvarex.vodrama.ui.model.DramaSearchHotBean
import com.renvarex.vodrama.ui.search.SearchBarState
import com.renvarex.vodrama.ui.search.trackNoResult
import com.renvarex.vodrama.ui.search.trackResultShow
import com.renvarex.vodrama.ui.search.trackSubmit
import app.common.AppContextHolder
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * 搜索页状态：
 * 1. 输入联想 [requestSuggestDebounced] 防抖 280ms；无网络、接口失败或异常时仍展示 Suggest（空列表）。
 * 2. 纯空白输入框搜索 [showWhitespaceOnlySearchEmpty] 展示 EmptyWithHot 空态。
 * 3. [submitSearch] 无网络或异常展示 ErrorNet，接口失败展示 ErrorApi，无结果展示 EmptyWithHot。
 */
class SearchViewModel(
    private val searchUseCase: SearchUseCase
) : BaseViewModel() {

    /**
     * Backing hot list, also reused as the hot content of every EmptyWithHot screen built here.
     */
    private val _hot = MutableStateFlow<List<DramaBean>>(emptyList())

    /** 热搜列表 */
    val hotList: StateFlow<List<DramaBean>> = _hot.asStateFlow()

    private val _screen = MutableStateFlow<SearchUiScreen>(SearchUiScreen.Initial)

    /** 搜索页状态 */
    val screen: StateFlow<SearchUiScreen> = _screen.asStateFlow()

    /**
     * Only one suggest request is kept; each new keystroke, reset or submit cancels the previous
     * job.
     */
    private var suggestJob: Job? = null

    /**
     * Keyword the pending suggest job belongs to; a job writes the screen only while this still
     * equals its own trimmed keyword, and null means no suggest is wanted.
     */
    private var activeSuggestKeyword: String? = null

    /**
     * [resetToInitial] 后为 true：之后首次输入直接展示 Suggest。
     */
    private var staleSuggestAfterInputClear: Boolean = false

    /**
     * Source page info, passed unchanged to every tracking call.
     */
    var fromPageType: String = ""
    var fromPageKey: String = ""

    /**
     * Keyword reported by trackResultClick; a whitespace-only search clears it to empty.
     */
    private var lastSearchKeyword: String = ""

    /** 最近一次已提交关键词；与 [lastSearchKeyword] 同步。 */
    var lastSubmittedSearchKeyword: String = ""
        private set

    /**
     * Reports submit and result display together, plus a no-result event only when isEmpty is
     * true.
     */
    private fun trackSearchOutcome(
        keyword: String,
        triggerType: String,
        resultCount: Int,
        isEmpty: Boolean
    ) {
        trackSubmit(resultCount, fromPageType, fromPageKey, keyword, triggerType)
        trackResultShow(fromPageType, resultCount, fromPageKey, isEmpty, keyword)
        if (isEmpty) trackNoResult(fromPageType, fromPageKey, keyword)
    }

    fun applyLocalHotFallback() {
        // Keeps the current list when the cache is missing or empty, so a failed refresh does not
        // blank rankings already shown.
        SearchBarState.cachedHot()?.list?.takeIf { it.isNotEmpty() }?.let { list ->
            _hot.value = list
        }
    }

    fun refreshHotRankings() {
        // A null response is replaced by a default DramaSearchHotBean, whose list then replaces
        // the shown rankings and is cached too.
        WindowUtils.launchRequest<DramaSearchHotBean>(
            this,
            request = { searchUseCase.hotSearchList() },
            callBack = { resp ->
                val hot = resp ?: DramaSearchHotBean()
                _hot.value = hot.list
                SearchBarState.cacheHot(hot)
            },
            errorCallback = { _, _ -> applyLocalHotFallback() },
            exCallback = { _ -> applyLocalHotFallback() }
        )
    }

    fun requestSuggestDebounced(keyword: String) {
        suggestJob?.cancel()
        val k = keyword.trim()
        if (k.isEmpty()) {
            resetToInitial()
            return
        }
        activeSuggestKeyword = k
        // On the first input after resetToInitial, or when coming from any non-Suggest screen, an
        // empty Suggest is shown at once; while already in Suggest the old names stay until the
        // new reply arrives.
        if (!staleSuggestAfterInputClear && _screen.value is SearchUiScreen.Suggest) {
            // 已在联想页：保持当前联想结果，仅后台防抖请求。
        } else {
            _screen.value = SearchUiScreen.Suggest(emptyList(), k)
        }
        // Cleared only here, so only the first keystroke after a reset is forced to an empty
        // Suggest.
        staleSuggestAfterInputClear = false
        suggestJob = viewModelScope.launch {
            // Debounce example: typing "ab" then "abc" within 280 ms cancels the "ab" job, so only
            // "abc" is requested.
            delay(280L)
            // Also drops the job if submitSearch or resetToInitial changed or cleared the active
            // keyword meanwhile.
            if (activeSuggestKeyword != k) return@launch
            // No ConnectivityManager, no active network, or no INTERNET capability all count as
            // offline.
            if (!(AppContextHolder.getContext()
                    .getSystemService(ConnectivityManager::class.java)
                    ?.let { cm ->
                        val net = cm.activeNetwork
                        val caps = net?.let { cm.getNetworkCapabilities(it) }
                        caps?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true
                    } == true)
            ) {
                if (activeSuggestKeyword == k) {
                    // 无网络：联想展示空列表，不进入错误页
                    _screen.value = SearchUiScreen.Suggest(emptyList(), k)
                }
                return@launch
            }
            try {
                val resp = mNetRepository.searchDrama(k)
                // Re-checked after the network call so a reply for an older keyword cannot
                // overwrite a newer one.
                if (activeSuggestKeyword != k) return@launch
                if (resp.success) {
                    // Example: names "A", "", "A", "B" become "A", "B"; at most 30 names are
                    // shown.
                    val names = resp.results?.list.orEmpty()
                        .map { it.dramaName }
                        .filter { it.isNotBlank() }
                        .distinct()
                        .take(30)
                    _screen.value = SearchUiScreen.Suggest(names, k)
                } else {
                    // 接口失败：联想展示空列表
                    _screen.value = SearchUiScreen.Suggest(emptyList(), k)
                }
            } catch (e: Exception) {
                if (activeSuggestKeyword == k) {
                    // 请求异常：联想不展示错误页，回退为空联想列表
                    _screen.value = SearchUiScreen.Suggest(emptyList(), k)
                }
            }
        }
    }

    /**
     * Used for empty trimmed input by both entry points; it stops pending suggest work and marks
     * the next input to start a fresh Suggest.
     */
    fun resetToInitial() {
        suggestJob?.cancel()
        suggestJob = null
        activeSuggestKeyword = null
        staleSuggestAfterInputClear = true
        _screen.value = SearchUiScreen.Initial
    }

    /**
     * 输入框为空白时点搜索：展示 EmptyWithHot 空态并上报空结果。
     */
    fun showWhitespaceOnlySearchEmpty(triggerType: String = "manual") {
        suggestJob?.cancel()
        lastSubmittedSearchKeyword = ""
        lastSearchKeyword = ""
        // Uses whatever hot list is loaded now, which may be empty.
        _screen.value = SearchUiScreen.EmptyWithHot(_hot.value)
        // Tracked as a search with an empty keyword and zero results.
        trackSearchOutcome("", triggerType, 0, true)
    }

    /**
     * 提交搜索：trim 后为空则回到 Initial，否则请求搜索结果并上报。
     */
    fun submitSearch(keyword: String, triggerType: String = "manual") {
        val k = keyword.trim()
        if (k.isEmpty()) {
            resetToInitial()
            return
        }
        // 请求前先记录本次关键词
        lastSubmittedSearchKeyword = k
        // Kept so later result clicks are reported with this keyword.
        lastSearchKeyword = k
        suggestJob?.cancel()
        // Clearing this makes a suggest job already past its delay discard its reply instead of
        // replacing the Searching screen.
        activeSuggestKeyword = null
        viewModelScope.launch {
            _screen.value = SearchUiScreen.Searching
            if (!(AppContextHolder.getContext()
                    .getSystemService(ConnectivityManager::class.java)
                    ?.let { cm ->
                        val net = cm.activeNetwork
                        val caps = net?.let { cm.getNetworkCapabilities(it) }
                        caps?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true
                    } == true)
            ) {
                // Offline goes straight to ErrorNet without any tracking.
                _screen.value = SearchUiScreen.ErrorNet
                return@launch
            }
            // A newer submit, or typing or clearing since (Suggest or Initial), drops this response.
            val superseded = { lastSubmittedSearchKeyword != k ||
                    _screen.value.let { it is SearchUiScreen.Suggest || it === SearchUiScreen.Initial } }
            try {
                val resp = mNetRepository.searchDrama(k)
                // Example: submitting "a" then "b" sets lastSubmittedSearchKeyword to "b", so the
                // "a" reply returns here; typing afterwards also drops it because the screen is
                // Suggest.
                if (superseded()) return@launch
                if (resp.success) {
                    val list = resp.results?.list.orEmpty()
                    // A successful but empty list shows EmptyWithHot with the loaded hot list and
                    // is tracked with isEmpty true.
                    _screen.value = if (list.isEmpty()) {
                        SearchUiScreen.EmptyWithHot(_hot.value)
                    } else {
                        SearchUiScreen.Results(list)
                    }
                    trackSearchOutcome(k, triggerType, list.size, list.isEmpty())
                } else {
                    _screen.value = SearchUiScreen.ErrorApi
                }
            } catch (_: Exception) {
                // A failure is also dropped when superseded, so a stale error does not cover a
                // newer screen.
                if (superseded()) return@launch
                _screen.value = SearchUiScreen.ErrorNet
            }
        }
    }

    fun trackHistoryClick(historyWord: String) {
        com.renvarex.vodrama.ui.search.trackHistoryClick(fromPageType, fromPageKey, historyWord)
    }

    fun trackHotClick(hotWord: String, hotRank: Int, onResultPage: Boolean) {
        // Position type depends only on whether the hot word was tapped on the result page.
        val posType = if (onResultPage) "search_result" else "search_box"
        com.renvarex.vodrama.ui.search.trackHotClick(
            hotRank,
            fromPageType,
            fromPageKey,
            posType,
            hotWord
        )
    }

    /**
     * Uses lastSearchKeyword, so the click is tied to the last submitted keyword, not the text
     * currently typed.
     */
    fun trackResultClick(drama: DramaBean, resultPosition: Int) {
        com.renvarex.vodrama.ui.search.trackResultClick(
            fromPageType,
            fromPageKey,
            lastSearchKeyword,
            drama.dramaId,
            drama.dramaName,
            resultPosition,
        )
    }
}
