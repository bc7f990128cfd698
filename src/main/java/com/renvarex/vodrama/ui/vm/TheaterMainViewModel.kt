/*
 * Backs the theater home page: it loads hot-search words into the search bar, fetches the category
 * navigation list into navSections, and refreshes the watch-history slot on its own. Each
 * navigation fetch ends with exactly one outcome event: a fullRefreshFinished value that tells the
 * UI whether to rebuild its lists, or a page error if nothing is shown yet. A request counter
 * drops callbacks from older fetches. A busy flag lets requestFullRefresh skip calls while a fetch
 * is pending.
 */
package com.renvarex.vodrama.ui.vm

import androidx.lifecycle.viewModelScope
import com.renvarex.vodrama.base.BaseViewModel
import com.renvarex.vodrama.base.ErrorResult
import com.renvarex.vodrama.base.FailedResult
import com.renvarex.vodrama.base.WindowUtils
import com.renvarex.vodrama.base.manager.UserManagerProvider
import com.renvarex.vodrama.domain.theater.usecase.TheaterSuspendUseCases
import com.renvarex.vodrama.ui.model.DramaSearchHotBean
import com.renvarex.vodrama.ui.model.theater.TheaterNaviResults
import com.renvarex.vodrama.ui.model.theater.TheaterNaviSection
import com.renvarex.vodrama.ui.search.SearchBarState
import com.renvarex.vodrama.util.emit
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * 剧场首页：搜索栏热搜、分类导航列表刷新、下拉刷新；观看历史仅发槽位更新事件。
 */
class TheaterMainViewModel(
    private val theaterUseCase: TheaterSuspendUseCases
) : BaseViewModel() {

    /**
     * Each refreshNavList call increments this counter and keeps the new value as its token. A
     * callback whose token no longer matches belongs to an older request, so it returns without
     * acting.
     */
    private val navRequestId = AtomicInteger(0)
    /**
     * Set when a fetch starts. Only callbacks from the latest request clear it.
     */
    private val isFullRefreshing = AtomicBoolean(false)
    private val _navSections = MutableStateFlow<List<TheaterNaviSection>>(emptyList())

    /** 当前展示的分类导航与模块（请求成功后更新） */
    val navSections: StateFlow<List<TheaterNaviSection>> = _navSections.asStateFlow()

    /** 全量导航请求结束；true=需重建列表，false=仅更新卡片 */
    private val _fullRefreshFinished = MutableSharedFlow<Boolean>(extraBufferCapacity = 1)
    val fullRefreshFinished: SharedFlow<Boolean> = _fullRefreshFinished.asSharedFlow()

    /** 观看历史槽位数据已刷新（已写入用户管理器）；勿当全量导航刷新。 */
    private val _historySlotChanged = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    val historySlotChanged: SharedFlow<Unit> = _historySlotChanged.asSharedFlow()

    /**
     * Returns true when the nav ids, module ids or module types differ by position, when the
     * counts differ, or when old is empty. For example, old [A: m1, m2] and new [A: m1, m2] gives
     * false, so only the cards update. Swapping to [A: m2, m1] gives true.
     */
    private fun shouldRebuildLists(old: List<TheaterNaviSection>, new: List<TheaterNaviSection>): Boolean {
        if (old.isEmpty()) return true
        if (old.size != new.size) return true
        for (i in new.indices) {
            if (old[i].navId != new[i].navId) return true
            val oldModules = old[i].moduleList
            val newModules = new[i].moduleList
            if (oldModules.size != newModules.size) return true
            for (j in newModules.indices) {
                if (oldModules[j].moduleId != newModules[j].moduleId || oldModules[j].moduleType != newModules[j].moduleType) return true
            }
        }
        return false
    }

    fun fetchHotSearchListForTheaterSearchBar() {
        WindowUtils.launchRequest<DramaSearchHotBean>(
            this,
            request = {
                theaterUseCase.hotSearchList()
            },
            callBack = {
                SearchBarState.setHotSearch(it ?: DramaSearchHotBean())
            }
        )
    }

    /**
     * Kept so that a new refreshHistory call cancels a pending one, including one still waiting
     * out its delay. Only the latest call reaches the network.
     */
    private var historyRefreshJob: Job? = null

    /** 刷新「历史观看」槽位：拉取用户相关数据并通知槽位更新。 */
    fun refreshHistory(delayMillis: Long = 0L) {
        historyRefreshJob?.cancel()
        historyRefreshJob = viewModelScope.launch {
            if (delayMillis > 0) delay(delayMillis)
            // Any failure is swallowed, so a failed refresh sends no slot event.
            runCatching {
                val response = mNetRepository.getUserRelate()
                // Prefers results and falls back to data. If both are null, the user manager is
                // left unchanged, but the slot event is still sent.
                val userRelate = response.results ?: response.data
                userRelate?.let { UserManagerProvider.getUserManager().syncHandler.relateData.value = it }
                emit(_historySlotChanged, Unit)
            }
        }
    }

    /**
     * 拉取导航列表并写入 [navSections]；失败时若列表为空则发页面错误事件。
     * 后发请求会使先发的成功/失败回调失效（[navRequestId]）。
     */
    fun refreshNavList() {
        val token = navRequestId.incrementAndGet()
        isFullRefreshing.set(true)
        // The success callback drops sections with blank names. It compares the result against the
        // previous value before replacing it, so rebuild reflects the change.
        WindowUtils.launchRequest<TheaterNaviResults>(
            this,
            request = {
                theaterUseCase.getTheaterNavList()
            },
            callBack = { payload ->
                if (token != navRequestId.get()) return@launchRequest
                val list = (payload?.navList ?: emptyList()).filter { !it.navName.isBlank() }
                val old = _navSections.value
                val rebuild = shouldRebuildLists(old, list)
                _navSections.value = list
                isFullRefreshing.set(false)
                viewModelScope.launch { emit(_fullRefreshFinished, rebuild) }
            },
            errorCallback = { errType, errMsg ->
                if (token != navRequestId.get()) return@launchRequest
                isFullRefreshing.set(false)
                if (_navSections.value.isNotEmpty()) {
                    // With sections already shown, a failure only ends the refresh and keeps the
                    // current list.
                    viewModelScope.launch { emit(_fullRefreshFinished, false) }
                } else {
                    // With nothing shown, the page gets an error event instead.
                    viewModelScope.launch { emit(pageEventFlow, FailedResult(errType, errMsg)) }
                }
            },
            exCallback = { msg ->
                if (token != navRequestId.get()) return@launchRequest
                isFullRefreshing.set(false)
                if (_navSections.value.isNotEmpty()) {
                    viewModelScope.launch { emit(_fullRefreshFinished, false) }
                } else {
                    viewModelScope.launch { emit(pageEventFlow, ErrorResult(msg)) }
                }
            }
        )
    }

    /** 正在全量刷新时忽略，否则重新拉取整份导航。 */
    fun requestFullRefresh() {
        // While the latest fetch is still pending, the call returns without starting another.
        if (isFullRefreshing.get()) return
        refreshNavList()
    }
}
