/*
 * Loads recommended dramas page by page and keeps everything loaded so far in dramaList. Each
 * success emits a copy of that list plus one footer item on boutiqueList, which replays the last
 * list to new collectors. pageEventFlow carries the paging steps in order: LoadMoreStart before a
 * load-more, then HasMoreChanged on success or MessageToast on failure, then LoadMoreEnd for a
 * load-more and RefreshEnd every time. Hot search terms are fetched separately into
 * SearchBarState.
 */
package com.renvarex.vodrama.ui.vm

import androidx.lifecycle.viewModelScope
import com.renvarex.vodrama.base.BaseViewModel
import com.renvarex.vodrama.base.ErrorResult
import com.renvarex.vodrama.base.FailedResult
import com.renvarex.vodrama.base.PageEvent
import com.renvarex.vodrama.base.SuccessResult
import com.renvarex.vodrama.domain.recommend.usecase.RecommendUseCase
import com.renvarex.vodrama.ui.model.BoutiqueListBean
import com.renvarex.vodrama.ui.model.DramaBean
import com.renvarex.vodrama.ui.model.DramaSearchHotBean
import com.renvarex.vodrama.ui.search.SearchBarState
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

/**
 * 为你推荐 ViewModel：按页拉取推荐剧目，列表整体发到 boutiqueList，分页状态经 pageEventFlow 通知页面
 */
class RecommendViewModel(private val recommendUseCase: RecommendUseCase) : BaseViewModel() {

    val boutiqueList = MutableSharedFlow<List<DramaBean>>(replay = 1)

    private val dramaList = ArrayList<DramaBean>()

    /**
     * Advanced only on success, so after a failed load-more from page 2 the next loadMore asks for
     * page 3 again.
     */
    private var page = 1

    fun refresh() = load(1)

    fun loadMore() = load(page + 1)

    private fun load(target: Int) {
        val isLoadMore = target > 1
        viewModelScope.launch {
            if (isLoadMore) pageEventFlow.emit(PageEvent.LoadMoreStart)
            when (val result = recommendUseCase.getDramaRecList(target, PAGE_SIZE)) {
                is SuccessResult -> {
                    val bean = result.data as? BoutiqueListBean ?: BoutiqueListBean()
                    page = target
                    // A refresh drops the old pages, while a load-more appends.
                    if (!isLoadMore) dramaList.clear()
                    dramaList.addAll(bean.list)
                    // Page 2 of 5 with items gives true; an empty page gives false whatever
                    // totalPage says.
                    val hasMore = bean.list.isNotEmpty() && bean.page.page < bean.page.totalPage
                    // The grid pages on when its footer (0 loading, 2 no more) comes into view.
                    boutiqueList.emit(ArrayList(dramaList) + DramaBean(isFooter = true, footerStatus = if (hasMore) 0 else 2))
                    // HasMoreChanged goes first, so LoadMoreEnd sees the new value.
                    pageEventFlow.emit(PageEvent.HasMoreChanged(hasMore))
                }
                is FailedResult -> pageEventFlow.emit(PageEvent.MessageToast(result.msg))
                is ErrorResult -> pageEventFlow.emit(PageEvent.MessageToast(result.msg))
                else -> {}
            }
            // The page sets its refreshing flag for a load-more too, so RefreshEnd always follows.
            if (isLoadMore) pageEventFlow.emit(PageEvent.LoadMoreEnd)
            pageEventFlow.emit(PageEvent.RefreshEnd)
        }
    }

    fun fetchHotSearchListForTheaterSearchBar() {
        viewModelScope.launch {
            val result = recommendUseCase.hotSearchList()
            // A failure or data of another type stores an empty DramaSearchHotBean.
            SearchBarState.setHotSearch((result as? SuccessResult)?.data as? DramaSearchHotBean ?: DramaSearchHotBean())
        }
    }

    companion object {
        private const val PAGE_SIZE = 20
    }
}
