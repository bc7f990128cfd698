/*
 * Bundles three listeners for a NewTheaterChannelFragment. Returning from the drama detail screen
 * refreshes history, a list click opens the tapped drama, and pull-to-refresh resets paging flags
 * and asks the main view model for a full and a history refresh. Each main view model call is
 * skipped when _mainViewModel is null.
 */
package com.renvarex.vodrama.ui.view.main.fragments.theater

import android.view.View
import androidx.activity.result.ActivityResultCallback
import com.chad.library.adapter4.BaseQuickAdapter
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.renvarex.vodrama.ui.model.theater.TheaterListItem
import com.renvarex.vodrama.ui.view.drama.DramaDetailVideoOutput

class NewTheaterChannelCallback(
    val fragment: NewTheaterChannelFragment,
    val position: Int,
) : ActivityResultCallback<DramaDetailVideoOutput?>, OnRefreshListener, BaseQuickAdapter.OnItemClickListener<TheaterListItem> {
    override fun onActivityResult(result: DramaDetailVideoOutput?) {
        // Both branches make the same call, so the constructor position does not change the
        // result.
        when (position) {
            0 -> fragment._mainViewModel?.refreshHistory(1000)
            else -> fragment._mainViewModel?.refreshHistory(1000)
        }
    }

    override fun onClick(adapter: BaseQuickAdapter<TheaterListItem, *>, view: View, position: Int) {
        // The item is read from the fragment's adapter at the clicked position; inside this
        // method, position is the parameter and shadows the constructor field.
        when (val item = fragment.adapter.getItem(position)) {
            is TheaterListItem.Footer -> fragment.onFooterClicked(item)
            is TheaterListItem.DramaCard -> fragment.openDrama(item.drama, item.isHistory, item.moduleId)
            is TheaterListItem.RankRow -> fragment.openDrama(item.drama, false, item.moduleId)
            is TheaterListItem.Banner, is TheaterListItem.Title -> Unit
            else -> Unit
        }
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        // A set refreshRequested flag is cleared, and this one callback does nothing else.
        if (fragment.refreshRequested) {
            fragment.refreshRequested = false
        } else {
            fragment.footerRequested = false
            fragment.loadingMore = false
            fragment._mainViewModel?.requestFullRefresh()
            fragment._mainViewModel?.refreshHistory()
        }
    }
}
