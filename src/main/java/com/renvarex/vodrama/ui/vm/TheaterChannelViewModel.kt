/*
 * Keeps one display state per module of a bound channel section, loads drama lists through the
 * theater use case and publishes a flattened list of title, banner, rank-row, card and footer
 * items. bindSection must run first; until a section is set, refresh and loadMore return at once.
 * A refresh requests every module and replaces all data, while loadMore requests only the last
 * pageable module that still has a cursor and appends to it. Each result goes through
 * mergeHistoryAndEmit, which emits the items, and a Finished event then reports whether paging can
 * continue.
 */
package com.renvarex.vodrama.ui.vm

import androidx.lifecycle.viewModelScope

import com.renvarex.vodrama.base.BaseViewModel
import com.renvarex.vodrama.base.ErrorResult
import com.renvarex.vodrama.base.FailedResult
import com.renvarex.vodrama.base.WindowUtils
import com.renvarex.vodrama.base.manager.UserManagerProvider
import com.renvarex.vodrama.domain.theater.usecase.TheaterSuspendUseCases
import com.renvarex.vodrama.ui.model.DramaBean
import com.renvarex.vodrama.ui.model.theater.TheaterDramaListResults
import com.renvarex.vodrama.ui.model.theater.TheaterListItem
import com.renvarex.vodrama.ui.model.theater.TheaterNaviModule
import com.renvarex.vodrama.ui.model.theater.TheaterNaviSection

import java.util.concurrent.atomic.AtomicBoolean

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

/**
 * 频道 Tab 数据 ViewModel。
 * 内部持有有序的 [ModuleDisplayState] 列表，每个模块独立维护自己的数据和分页游标。
 */
class TheaterChannelViewModel(
    private val theaterUseCase: TheaterSuspendUseCases
) : BaseViewModel() {

    // ──────────── 模块数据状态 ────────────

    /**
     * 单个模块的显示状态。
     * @param module            模块元数据（标题、样式等）
     * @param dramaList         该模块已加载的所有数据
     * @param displayList       带观看历史插入后的展示数据
     * @param nextCursor        分页游标（null = 已到底）
     * @param slottedHistory    本次插入的历史记录（用于 TWO 布局预留槽）
     */
    class ModuleDisplayState(
        val module: TheaterNaviModule,
        val dramaList: MutableList<DramaBean> = mutableListOf(),
        var displayList: MutableList<DramaBean> = mutableListOf(),
        var nextCursor: Int? = null,
        var slottedHistory: DramaBean? = null
    ) {
        // ───── 便捷判断 ─────
        val isBanner: Boolean
            get() = module.moduleType == 1

        val isWaterfallTwo: Boolean
            get() = module.moduleType == 4

        /**
         * Two module types count as three-column waterfall, and waterfallColumnCount also returns
         * 3 for any module that is not two-column.
         */
        val isWaterfallThree: Boolean
            get() = module.moduleType == 5
                || module.moduleType == 3

        val isWaterfallStyle: Boolean
            get() = isWaterfallTwo || isWaterfallThree

        val isRank: Boolean
            get() = module.moduleType == 6

        /** 是否应渲染模块标题（有内容、非轮播） */
        fun shouldShowTitle(): Boolean = !isBanner
            && module.moduleTitle.isNotBlank()
            && displayList.isNotEmpty()

        /** 是否支持分页（瀑布流和榜单支持） */
        fun supportsPaging(): Boolean = isWaterfallStyle || isRank

        /** 该模块的瀑布流列数（2 或 3） */
        fun waterfallColumnCount(): Int = if (isWaterfallTwo) 2 else 3

        /** 清空所有数据 */
        fun clearContent() {
            // Resets the module to the empty, no-more-pages state; a refresh calls this on every
            // module before adding new results, so stale items are not kept.
            dramaList.clear()
            displayList.clear()
            nextCursor = null
            slottedHistory = null
        }
    }

    // ──────────── State ────────────

    private val moduleStates: MutableList<ModuleDisplayState> = mutableListOf()
    private var section: TheaterNaviSection? = null
    /**
     * Stays true from the start of a request until its success, failure or error callback; refresh
     * or loadMore calls made meanwhile are dropped, not queued.
     */
    private val isLoading = AtomicBoolean(false)
    private var isLoadMore = false

    // ──────────── Output Flows ────────────

    private val _listItems = MutableSharedFlow<List<TheaterListItem>>(extraBufferCapacity = 1)
    /**
     * With no replay, a collector that subscribes late does not receive lists emitted before it.
     */
    val listItems: SharedFlow<List<TheaterListItem>> = _listItems.asSharedFlow()

    sealed class ChannelLoadEvent {
        // Sent at the end of every load that passes the section and in-flight checks;
        // loadMoreFailed is true only when a load-more request fails or errors.
        data class Finished(val hasMore: Boolean, val loadMoreFailed: Boolean) : ChannelLoadEvent()
    }

    private val _loadingEvent = MutableSharedFlow<ChannelLoadEvent>(extraBufferCapacity = 1)
    val loadingEvent: SharedFlow<ChannelLoadEvent> = _loadingEvent.asSharedFlow()

    // ──────────── 公开入口 ────────────

    fun bindSection(naviSection: TheaterNaviSection) {
        // Rebuilding discards all loaded data, and nothing is emitted until the next load.
        section = naviSection
        rebuildModuleStates()
    }

    fun refresh() {
        isLoadMore = false
        loadDramaList()
    }

    fun loadMore() {
        isLoadMore = true
        loadDramaList()
    }

    fun applyHistorySlotMerge() {
        mergeHistoryAndEmit()
    }

    // ──────────── 核心数据加载 ────────────

    private fun loadDramaList() {
        val theaterSection = section ?: return
        // getAndSet returns the previous value, so only the caller that flips false to true
        // proceeds.
        if (isLoading.getAndSet(true)) return

        val moduleIds: List<Int>
        val cursors: Map<Int, Int>

        if (isLoadMore) {
            // 加载更多：只请求最后一个可分页模块
            val targetModule = pagingTargetModule()
            // pagingTargetModule only returns modules with a cursor, so this is null only when no
            // pageable module can continue.
            if (targetModule?.nextCursor == null) {
                // 没有可分页的模块
                isLoading.set(false)
                viewModelScope.launch { _loadingEvent.emit(ChannelLoadEvent.Finished(hasMore = false, loadMoreFailed = false)) }
                return
            }
            moduleIds = listOf(targetModule.module.moduleId)
            // A target module with id 7 and nextCursor 20 sends the map 7 to 20.
            cursors = mapOf(targetModule.module.moduleId to (targetModule.nextCursor ?: 0))
        } else {
            // 首次加载 / 下拉刷新：请求全部模块
            moduleIds = moduleStates.map { it.module.moduleId }
            cursors = emptyMap()
            // With no module states there is nothing to request, yet the record sync and merge
            // still run, emitting an empty list before Finished(hasMore = false).
            if (moduleIds.isEmpty()) {
                isLoading.set(false)
                syncLatestHistoryThen {
                    mergeHistoryAndEmit()
                    viewModelScope.launch { _loadingEvent.emit(ChannelLoadEvent.Finished(hasMore = false, loadMoreFailed = false)) }
                }
                return
            }
        }

        // 回调按发起请求时的加载模式处理结果
        val loadMoreSnapshot = isLoadMore
        // loadMoreSnapshot is captured here so the callbacks keep this request's mode even if a
        // later call changes isLoadMore while it is pending.
        val requestModule = theaterSection.modulesRequestParams(moduleIds, cursors)

        WindowUtils.requestWithCallbacks<TheaterDramaListResults>(
            this,
            requestFlow = {
                theaterUseCase.getTheaterDramaList(requestModule)
            },
            success = { response ->
                isLoading.set(false)
                // 清空当前数据
                if (!loadMoreSnapshot) moduleStates.forEach { it.clearContent() }

                val dataList = response?.moduleDramaList.orEmpty()
                if (dataList.isNotEmpty()) {
                    // Entries whose moduleId matches no state are dropped; nextCursor is
                    // overwritten even when the page is empty, so a null cursor from the server
                    // ends paging for that module.
                    dataList.forEach { bean ->
                        moduleStates.find { it.module.moduleId == bean.moduleId }?.let { dm ->
                            if (bean.list.isNotEmpty()) dm.dramaList.addAll(bean.list)
                            dm.nextCursor = bean.nextCursor
                        }
                    }
                } else if (loadMoreSnapshot && moduleIds.size == 1) {
                    // 加载更多为空，标记已到底
                    moduleStates.find { it.module.moduleId == moduleIds.first() }?.nextCursor = null
                }
                val finish: () -> Unit = {
                    mergeHistoryAndEmit()
                    val lastPaging = pagingTargetModule()
                    val stillHasMore = lastPaging?.nextCursor != null
                    viewModelScope.launch {
                        _loadingEvent.emit(ChannelLoadEvent.Finished(hasMore = stillHasMore, loadMoreFailed = false))
                    }
                }
                if (!loadMoreSnapshot) {
                    // Only a refresh re-fetches the user's watch record before merging; load more
                    // merges with the cached record.
                    syncLatestHistoryThen(finish)
                } else {
                    finish()
                }
            },
            failure = { code, msg ->
                isLoading.set(false)
                if (!loadMoreSnapshot) {
                    // A failed refresh clears every module and emits, so the previous data is not
                    // kept; a failed load more leaves current items and the cursor untouched for a
                    // retry.
                    moduleStates.forEach { it.clearContent() }
                    mergeHistoryAndEmit()
                }
                val lastPaging = pagingTargetModule()
                viewModelScope.launch { _loadingEvent.emit(ChannelLoadEvent.Finished(hasMore = (lastPaging?.nextCursor != null), loadMoreFailed = loadMoreSnapshot)) }
                if (!loadMoreSnapshot && !hasAnyContent()) {
                    // After the clear, only an inserted history card can remain in displayList, so
                    // the page-level failure is raised only when no such card was inserted.
                    viewModelScope.launch { pageEventFlow.emit(FailedResult(code, msg)) }
                }
            },
            error = { msg ->
                isLoading.set(false)
                if (!loadMoreSnapshot) {
                    moduleStates.forEach { it.clearContent() }
                    mergeHistoryAndEmit()
                }
                val lastPaging = pagingTargetModule()
                viewModelScope.launch { _loadingEvent.emit(ChannelLoadEvent.Finished(hasMore = (lastPaging?.nextCursor != null), loadMoreFailed = loadMoreSnapshot)) }
                if (!loadMoreSnapshot && !hasAnyContent()) {
                    viewModelScope.launch { pageEventFlow.emit(ErrorResult(msg)) }
                }
            }
        )
    }

    // ──────────── 数据合并与发射 ────────────

    /**
     * 将每个模块的有效数据做历史插入，然后发射展平列表。
     */
    internal fun mergeHistoryAndEmit() {
        for (dm in moduleStates) {
            // Cleared on every pass so no card is marked as history unless this pass inserts one.
            dm.slottedHistory = null
            if (dm.isBanner) {
                // Banners get a plain copy and never receive the history record.
                dm.displayList = dm.dramaList.toMutableList()
                continue
            }
            val baseList = dm.dramaList.toMutableList()
            if (!shouldInsertHistoryForModule(dm)) {
                dm.displayList = baseList
                continue
            }
            // Only the first entry of the cached recent list is used; a missing record or one with
            // id 0 leaves the list unchanged.
            val history = UserManagerProvider.getUserManager().syncHandler.relateData.value?.recentList?.firstOrNull()
            if (history == null || history.id == 0) {
                dm.displayList = baseList
                continue
            }
            // The flag is set on the cached record object itself.
            history.isDramaRecord = true
            dm.slottedHistory = history
            val mixed = mutableListOf<DramaBean>()
            // The record goes second: [A, B, C] becomes [A, H, B, C], and an empty module shows
            // only [H].
            if (baseList.isNotEmpty()) {
                mixed.add(baseList[0])
                mixed.add(history)
                for (i in 1 until baseList.size) {
                    mixed.add(baseList[i])
                }
            } else {
                mixed.add(history)
            }
            dm.displayList = mixed
        }
        val flatList = buildListItems()
        viewModelScope.launch { _listItems.emit(flatList) }
    }

    // ──────────── 内部工具 ────────────

    /**
     * 找到需要分页的目标模块（最后一个支持分页且有 nextCursor 的模块）。
     */
    internal fun pagingTargetModule(): ModuleDisplayState? {
        // With pageable modules at positions 1 and 3 both holding cursors, position 3 is chosen;
        // position 1 is paged only after 3 has no cursor.
        return moduleStates.lastOrNull { it.supportsPaging() && it.nextCursor != null }
    }

    private fun buildListItems(): List<TheaterListItem> {
        val result = mutableListOf<TheaterListItem>()
        for (dm in moduleStates) {
            // Titles depend on displayList, so a module with a title but no items gets no header.
            if (dm.shouldShowTitle()) {
                result.add(TheaterListItem.Title(dm.module.moduleId, dm.module.moduleTitle))
            }
            if (dm.isBanner) {
                if (dm.dramaList.isNotEmpty()) {
                    result.add(TheaterListItem.Banner(dm.module.moduleId, dm.dramaList.toList()))
                }
                continue
            }
            if (dm.isRank) {
                // Each rank entry carries its index in displayList, counting from 0.
                dm.displayList.forEachIndexed { index, drama ->
                    result.add(TheaterListItem.RankRow(dm.module.moduleId, drama, index))
                }
                continue
            }
            val spanCount = dm.waterfallColumnCount()
            dm.displayList.forEach { drama ->
                val isHistory = dm.slottedHistory != null && drama === dm.slottedHistory
                result.add(TheaterListItem.DramaCard(dm.module.moduleId, drama, spanCount, isHistory))
            }
        }
        // Footer：有可分页模块时状态为 0，否则为 2
        val hasPagingTarget = pagingTargetModule()?.nextCursor
        // An empty list gets no footer; otherwise the state is 0 while a pageable module still has
        // a cursor and 2 when none does.
        if (result.isNotEmpty()) {
            result.add(TheaterListItem.Footer(if (hasPagingTarget != null) 0 else 2))
        }
        return result
    }

    /**
     * 根据 section 中的模块列表重建 moduleStates（排除类型为 2 的模块）。
     */
    private fun rebuildModuleStates() {
        moduleStates.clear()
        val moduleList = section?.moduleList.orEmpty()
        for (module in moduleList) {
            // Type 2 modules get no state, so they are never requested or shown.
            if (module.moduleType == 2) continue
            moduleStates.add(ModuleDisplayState(module))
        }
    }

    private fun hasAnyContent(): Boolean = moduleStates.any { it.dramaList.isNotEmpty() || it.displayList.isNotEmpty() }

    /**
     * 判断该模块是否需要插入观看历史。
     * 仅当它是第一个模块且为双列瀑布流时才插入历史。
     */
    private fun shouldInsertHistoryForModule(dm: ModuleDisplayState): Boolean {
        val firstModule = moduleStates.firstOrNull() ?: return false
        // ModuleDisplayState does not override equals, so this compares identity with the first
        // state.
        return firstModule == dm && dm.isWaterfallTwo
    }

    private fun syncLatestHistoryThen(after: () -> Unit) {
        // after() runs inside this coroutine once the record request ends, not before
        // syncLatestHistoryThen returns.
        viewModelScope.launch {
            // 同步失败时忽略异常，仍继续执行后续回调
            runCatching {
                // runCatching swallows any failure from this request, and after() still runs.
                val resp = mNetRepository.getUserRelate()
                // Takes results when present, else data; when both are null the cached record is
                // kept.
                val relate = resp.results ?: resp.data
                if (relate != null) {
                    UserManagerProvider.getUserManager().syncHandler.relateData.value = relate
                }
            }
            after()
        }
    }
}
