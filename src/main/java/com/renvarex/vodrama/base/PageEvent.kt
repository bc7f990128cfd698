/*
 * Because the class is sealed, a when over PageEvent can be exhaustive; the three events that
 * carry no data are single objects compared by identity.
 */
package com.renvarex.vodrama.base

/**
 * 列表页事件，与请求结果一起经 pageEventFlow 发出
 */
sealed class PageEvent : BaseResult() {
    data class AutoRefresh(val reset: Boolean) : PageEvent()
    object LoadMoreStart : PageEvent()
    object LoadMoreEnd : PageEvent()
    object RefreshEnd : PageEvent()
    data class HasMoreChanged(val hasMore: Boolean) : PageEvent()
    data class MessageToast(val message: String) : PageEvent()
}
