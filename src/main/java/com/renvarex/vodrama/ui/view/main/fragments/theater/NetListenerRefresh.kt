/*
 * Retry callback that reruns the channel view model's refresh.
 */
package com.renvarex.vodrama.ui.view.main.fragments.theater

/** 页面事件的重试回调：刷新渠道页。 */
internal class NetListenerRefresh(private val fragment: NewTheaterChannelFragment) : () -> Unit {
    override fun invoke() {
        fragment.viewModel.refresh()
    }
}
