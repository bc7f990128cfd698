/*
 * Scroll listener that keeps the page tabs in step with the episode grid, one tab per 30 items,
 * and selects a tab only when it differs from the current one.
 */
package com.renvarex.vodrama.ui.view.drama.dialog

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.renvarex.vodrama.ui.view.drama.adapter.EpisodeBoardAdapter

class EpisodeScrollListener(
    private val layoutManager: GridLayoutManager,
    private val adapter: EpisodeBoardAdapter,
    private val tabLayout: TabLayout
) : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val firstVisibleItem = layoutManager.findFirstVisibleItemPosition()
        val lastVisibleItem = layoutManager.findLastVisibleItemPosition()

        // 根据可见范围确定当前分段位置（每段 30 集）
        val currentPage = if (lastVisibleItem == adapter.itemCount - 1) {
            // At the end of the list the last item decides: last 99 of 100 gives tab 3 even when
            // item 80 is first.
            lastVisibleItem / 30
        } else {
            // Otherwise the first visible item decides: 35 gives tab 1.
            firstVisibleItem / 30
        }

        // 更新Tab选中状态（避免重复设置）
        if (currentPage != tabLayout.selectedTabPosition) {
            tabLayout.selectTab(tabLayout.getTabAt(currentPage), true)
        }
    }
}
