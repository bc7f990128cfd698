/*
 * Handles item taps and pull-to-refresh for NewRecFragment's list, which mixes drama items, record
 * entries and a trailing footer. A footer tap retries paging. A record tap or a normal tap opens
 * the drama detail player with the list's plain drama items. A refresh resets the paging flags and
 * then asks the view model to reload.
 */
package com.renvarex.vodrama.ui.view.main.fragments

import android.view.View
import com.chad.library.adapter4.BaseQuickAdapter
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.renvarex.vodrama.base.manager.UserManagerProvider
import com.renvarex.vodrama.ui.model.DramaBean
import com.renvarex.vodrama.ui.model.convertToDramaItem
import app.common.jumpDramaDetailList
import app.common.launchComplianceDetail

class NewRecClickRefreshListener(val fragment: NewRecFragment) : OnRefreshListener, BaseQuickAdapter.OnItemClickListener<DramaBean> {

    override fun onClick(adapter: BaseQuickAdapter<DramaBean, *>, view: View, position: Int) {
        val bean = adapter.getItem(position) ?: return
        if (bean.isFooter) {
            val footerStatus = bean.footerStatus
            // Only footer statuses 0 and 1 react to taps; status 2, which is set when there is no
            // more data, ignores them. The isRefreshing flag stops a second load from starting
            // while one is already running.
            if (footerStatus == 0 || footerStatus == 1) {
                if (fragment.hasMoreData == true) {
                    if (fragment.isRefreshing == true) return
                    fragment.isRefreshing = true
                    // 重新加载中
                    fragment.setFooterStatus(0)
                    fragment.viewModel.loadMore()
                } else {
                    // 没有更多数据
                    fragment.setFooterStatus(2)
                }
            }
            return
        } else if (bean.isDramaRecord) {
            val mDramaList = fragment.adapter.items
                .filter { !it.isDramaRecord && !it.isFooter }

            // Example: if the record's id matches the third plain item, the index is 2 and
            // playback starts there. If the id is absent, the index is -1, so the record is
            // inserted at position 0 and played from 0.
            val index = mDramaList.indexOfFirst { it.id == bean.id }

            val mDramaListAll = mDramaList
                .map { it.convertToDramaItem() }

            val movies = mDramaListAll.toMutableList()

            // 记录中的剧不在列表里时，放到最前面
            if (index == -1) {
                movies.add(0, bean.convertToDramaItem())
            }
            jumpDramaDetailList(ArrayList(movies), if (index >= 0) index else 0, fragment.activityResultLauncher, false, "theater_page")
        } else {
            val mDramaList = fragment.adapter.items
                .filter { !it.isDramaRecord && !it.isFooter }

            val playIndex = mDramaList.indexOfFirst { it.id == bean.id }.takeIf { it >= 0 } ?: 0

            // 合规版
            if (UserManagerProvider.getUserManager().logoutHandler.isComplianceMode()) {
                launchComplianceDetail(ArrayList(mDramaList), playIndex, fragment.secondaryResultLauncher)
                return
            }

            val mDramaListAll = mDramaList
                .map { it.convertToDramaItem() }

            jumpDramaDetailList(ArrayList(mDramaListAll), playIndex, fragment.activityResultLauncher, false, "theater_page")
        }
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        fragment.binding.refreshLayout.setNoMoreData(false)
        fragment.isRefreshing = false
        fragment.isLoadingMore = false
        fragment.viewModel.refresh()
    }
}
