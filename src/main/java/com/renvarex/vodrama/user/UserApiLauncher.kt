package com.renvarex.vodrama.user

import com.renvarex.vodrama.base.launchRequest
import com.renvarex.vodrama.base.request
import com.renvarex.vodrama.net.NetRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

/**
 * 用户接口成功回调统一入口：封装协程发起与可选事件回传。
 */
internal class UserApiLauncher(
    private val scope: CoroutineScope,
    val netRepository: NetRepository,
    private val pageEventFlow: MutableSharedFlow<Any?>
) {
    /**
     * 发起用户接口请求，可选择把事件回传到页面事件流。
     */
    fun <T> launch(
        block: suspend NetRepository.() -> T,
        result: (T) -> Unit,
        emitToPageFlow: Boolean = false,
        onFailure: ((Throwable) -> Unit)? = null,
        onComplete: (() -> Unit)? = null
    ) {
        // Only when emitToPageFlow is set does launchRequest receive the page event flow;
        // otherwise it gets null.
        val flowForEmit = if (emitToPageFlow) pageEventFlow else null
        // The block runs with netRepository as its receiver, so callers can call repository
        // methods directly.
        scope.launchRequest(flowForEmit, { netRepository.block() }, result, onFailure, onComplete)
    }

    /**
     * 直接发起请求，不回传页面事件。
     */
    fun <T> request(
        block: suspend () -> T,
        onSuccess: (T) -> Unit,
        onFailure: ((Throwable) -> Unit)? = null,
        onComplete: (() -> Unit)? = null
    ) {
        scope.request(null, block, onSuccess, onFailure, onComplete)
    }

    /**
     * emit suspends, so it runs in a coroutine on scope and non-suspending callbacks can forward
     * values.
     */
    fun emitTo(flow: MutableSharedFlow<Any?>, value: Any?) {
        scope.launch { flow.emit(value) }
    }
}
