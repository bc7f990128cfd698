/*
 * Handles channel load events for a NewTheaterChannelFragment: only a Finished event acts, ending
 * the refresh animation, clearing load-more and footer-request flags and storing whether more
 * pages exist.
 */
package com.renvarex.vodrama.ui.view.main.fragments.theater

import com.renvarex.vodrama.ui.vm.TheaterChannelViewModel
import kotlinx.coroutines.flow.FlowCollector

class ChannelLoadEventCollector(
    val fragment: NewTheaterChannelFragment,
) : FlowCollector<TheaterChannelViewModel.ChannelLoadEvent> {
    override suspend fun emit(value: TheaterChannelViewModel.ChannelLoadEvent) {
        val event = value
        if (event is TheaterChannelViewModel.ChannelLoadEvent.Finished) {
            fragment.binding.refreshLayout.finishRefresh()
            fragment.loadingMore = false
            fragment.hasMore = event.hasMore
            fragment.footerRequested = false
            if (event.loadMoreFailed) {
                // Only a failed load-more touches the footer status; a success leaves it
                // unchanged.
                fragment.setFooterStatus(1)
            }
        }
    }
}
