/*
 * Feeds values from several flows into a NewTheaterChannelFragment, with the constructor mode
 * choosing how each value is read. Mode 0 treats it as a PageEvent, mode 1 as the item list to
 * render, mode 2 as a signal to reset load-more state and refresh, and any other mode as a cue to
 * merge history slots in the view model. Each mode casts the value to the type it expects, so a
 * collector paired with the wrong flow fails at runtime.
 */
package com.renvarex.vodrama.ui.view.main.fragments.theater

import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.renvarex.vodrama.base.PageEvent
import com.renvarex.vodrama.ui.model.theater.TheaterListItem
import kotlinx.coroutines.flow.FlowCollector

class ChannelUiCollector(
    val fragment: NewTheaterChannelFragment,
    val mode: Int,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (mode) {
            0 -> {
                val evt = value as PageEvent
                val f = fragment
                // Load-state handling runs only while the list is empty, and its retry refreshes
                // the view model; with items shown, the event only stops the refresh spinner.
                if (f.adapter.itemCount == 0) {
                    f.handleLoadState(evt) { f.viewModel.refresh() }
                } else {
                    f.binding.refreshLayout.finishRefresh()
                }
            }
            1 -> {
                val items = value as List<TheaterListItem>
                val f = fragment
                f.hideErrorView()
                f.applyTopPadding(items.any { it is TheaterListItem.Banner })
                // Column count comes from the first DramaCard, clamped to 2..3 with a default of
                // 2. A columnCount of 4 gives 3, and a list with no cards gives 2.
                val columns = (items.firstOrNull { it is TheaterListItem.DramaCard } as? TheaterListItem.DramaCard)
                    ?.columnCount
                    ?.coerceIn(2, 3)
                    ?: 2
                // An existing staggered manager is reused, and its span count is written only when
                // it differs.
                val layoutManager = f.binding.recyclerView.layoutManager as? StaggeredGridLayoutManager
                if (layoutManager == null) {
                    f.binding.recyclerView.layoutManager =
                        StaggeredGridLayoutManager(columns, StaggeredGridLayoutManager.VERTICAL)
                } else if (layoutManager.spanCount != columns) {
                    layoutManager.spanCount = columns
                }
                f.adapter.submitList(items)
            }
            2 -> {
                val f = fragment
                f.loadingMore = false
                f.footerRequested = false
                f.viewModel.refresh()
            }
            else -> {
                val f = fragment
                f.viewModel.applyHistorySlotMerge()
            }
        }
    }
}
