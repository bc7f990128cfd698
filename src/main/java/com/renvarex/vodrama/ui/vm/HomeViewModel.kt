/*
 * Pages the boutique list by cursor: refresh always asks for cursor 0, and loadMore asks for the
 * nextCursor saved from the last success. Success values go to boutiqueList after an emitLoading
 * on pageEventFlow. Failures go only to pageEventFlow, so boutiqueList keeps its old value.
 */
package com.renvarex.vodrama.ui.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.renvarex.vodrama.base.BaseViewModel
import com.renvarex.vodrama.base.SuccessResult
import com.renvarex.vodrama.base.emitLoading
import com.renvarex.vodrama.domain.home.usecase.HomeUseCase
import com.renvarex.vodrama.ui.model.BoutiqueListBean
import kotlinx.coroutines.launch

/**
 * 首页 ViewModel：精品剧目（游标分页）和福利任务
 */
class HomeViewModel(private val homeUseCase: HomeUseCase) : BaseViewModel() {

    /** 刷新结果的 startCursor 为 -1（isLoadMore 为 false），加载更多为请求的游标 */
    val boutiqueList = MutableLiveData<BoutiqueListBean>()

    val completeRewardTaskResult = MutableLiveData<Boolean>()

    /**
     * Updated only on success, so a failed loadMore asks for the same cursor again, and loadMore
     * before any refresh asks for cursor 0.
     */
    private var nextCursor = 0

    fun getBoutiqueList() = refresh()

    fun refresh() = loadBoutiqueList(0, false)

    fun loadMore() = loadBoutiqueList(nextCursor, true)

    private fun loadBoutiqueList(cursor: Int, isLoadMore: Boolean) {
        viewModelScope.launch {
            val result = homeUseCase.getBoutiqueList(cursor)
            if (result is SuccessResult) {
                // Data of another type becomes an empty BoutiqueListBean.
                val bean = result.data as? BoutiqueListBean ?: BoutiqueListBean()
                // A refresh stores -1, and a loadMore from cursor 20 stores 20.
                bean.startCursor = if (isLoadMore) cursor else -1
                nextCursor = bean.nextCursor
                pageEventFlow.emitLoading()
                boutiqueList.value = bean
            } else {
                // Failed and error results go to the page, which shows its error state.
                pageEventFlow.emit(result)
            }
        }
    }

    fun completeRewardTask(taskType: Int, markIdx: Int) {
        viewModelScope.launch {
            completeRewardTaskResult.value = homeUseCase.completeRewardTask(taskType, markIdx) is SuccessResult
        }
    }
}
