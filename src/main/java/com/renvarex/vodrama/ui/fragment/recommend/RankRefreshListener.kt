/*
 * Ends the ranking's gestures immediately: refresh only stops its indicator, and load-more
 * declares that no more data exists, so the footer stops requesting more.
 */
package com.renvarex.vodrama.ui.fragment.recommend

import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

class RankRefreshListener(private val fragment: RankFragment) : OnRefreshListener, OnLoadMoreListener {
    override fun onRefresh(refreshLayout: RefreshLayout) {
        fragment.mBinding.refreshLayout.finishRefresh()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        fragment.mBinding.refreshLayout.finishLoadMoreWithNoMoreData()
    }
}
