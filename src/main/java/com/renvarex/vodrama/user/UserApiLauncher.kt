package com.renvarex.vodrama.user

import com.renvarex.vodrama.base.BaseResponse
import com.renvarex.vodrama.base.ErrorResult
import com.renvarex.vodrama.base.FailedResult
import com.renvarex.vodrama.base.SuccessResult
import com.renvarex.vodrama.base.toApiResult
import com.renvarex.vodrama.net.NetRepository
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

/**
 * 用户接口成功回调统一入口：封装协程发起与可选事件回传。
 */
class UserApiLauncher(
    private val scope: CoroutineScope,
    val netRepository: NetRepository,
    val pageEventFlow: MutableSharedFlow<Any?>
) {
    /**
     * 发起用户接口请求，可选择把事件回传到页面事件流。
     */
    fun <T> launch(
        block: suspend NetRepository.() -> BaseResponse<T>,
        result: (T?) -> Unit,
        emitToPageFlow: Boolean = false,
        onFailure: ((Throwable) -> Unit)? = null,
        onComplete: (() -> Unit)? = null
    ) {
        // Only when emitToPageFlow is set does request receive the page event flow;
        // otherwise it gets null.
        val flowForEmit = if (emitToPageFlow) pageEventFlow else null
        // The block runs with netRepository as its receiver, so callers can call repository
        // methods directly.
        scope.request(flowForEmit, { netRepository.block() }, result, onFailure, onComplete)
    }

    /**
     * 直接发起请求，不回传页面事件。
     */
    fun <T> request(
        block: suspend () -> BaseResponse<T>,
        onSuccess: (T?) -> Unit,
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

/**
 * Runs block in this scope. A successful response hands its data (results before data) to
 * onSuccess; a failed response or an exception goes to onFailure. The outcome is also emitted to
 * flow when one is given, and onComplete runs last in every case.
 */
private fun <T> CoroutineScope.request(
    flow: MutableSharedFlow<Any?>?,
    block: suspend () -> BaseResponse<T>,
    onSuccess: (T?) -> Unit,
    onFailure: ((Throwable) -> Unit)?,
    onComplete: (() -> Unit)?
) = launch {
    try {
        val result = toApiResult(block())
        flow?.emit(result)
        if (result is SuccessResult) {
            @Suppress("UNCHECKED_CAST")
            onSuccess(result.data as T?)
        } else {
            onFailure?.invoke(IllegalStateException((result as FailedResult).msg))
        }
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        flow?.emit(ErrorResult(e.message ?: ""))
        onFailure?.invoke(e)
    } finally {
        onComplete?.invoke()
    }
}
