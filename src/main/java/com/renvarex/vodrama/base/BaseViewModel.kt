/*
 * Base ViewModel sharing a page event flow and a NetRepository fetched from Koin. The flow has no
 * replay or buffer, so events emitted with no collector are lost.
 */
package com.renvarex.vodrama.base

import androidx.lifecycle.ViewModel
import com.renvarex.vodrama.net.NetRepository
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * BaseViewModel 负责维护一个 SharedFlow 用来分发事件
 */
open class BaseViewModel : ViewModel() {

    /**
     * 页面事件 MutableSharedFlow
     */
    val pageEventFlow = MutableSharedFlow<BaseResult>()


    /**
     * Resolved on the first read of mNetRepository, not at construction.
     */
    private val mNetRepositoryDelegate = org.koin.java.KoinJavaComponent.inject<NetRepository>(NetRepository::class.java)

    val mNetRepository: NetRepository
        get() = mNetRepositoryDelegate.value as NetRepository
}
