/*
 * Holds no state of its own: snapshot is MessageCenterRepository's shared state, so every instance
 * sees the same data, and refresh forwards to the repository.
 */
package com.renvarex.vodrama.ui.vm

import com.renvarex.vodrama.base.BaseViewModel
import com.renvarex.vodrama.base.manager.MessageCenterRepository

/**
 * 消息中心 ViewModel：数据由 MessageCenterRepository 持有，页面共享同一快照
 */
class MessageCenterViewModel : BaseViewModel() {

    val snapshot = MessageCenterRepository.instance.state

    fun refresh() {
        MessageCenterRepository.instance.refreshFromNetwork()
    }
}
