/*
 * Builds the coroutine bodies that run a request block and dispatch its BaseResult either to
 * callbacks or to a page event flow; the two builders have identical bodies and differ only in
 * name.
 */
package com.renvarex.vodrama.base

import app.res.StringResourceIds
import com.renvarex.vodrama.util.CommonUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * The coroutine body for launchRequest: runs block and routes its result. A non-null callback takes precedence; without one,
 * the result is emitted to pageEventFlow, or dropped when that is null.
 */
fun <T> launchRequestBlock(
    pageEventFlow: MutableSharedFlow<BaseResult>?,
    block: suspend () -> BaseResult,
    onSuccess: (T?) -> Unit,
    onFailed: ((Int, String) -> Unit)?,
    onError: ((String) -> Unit)?
): suspend CoroutineScope.() -> Unit = {
    when (val it = block.invoke()) {
        is SuccessResult -> {
            // On success the flow receives emitLoading before onSuccess runs; the SuccessResult
            // itself is never emitted.
            pageEventFlow?.emitLoading()
            // The cast to T is unchecked, so a mismatched type only shows up where onSuccess uses
            // the value.
            @Suppress("UNCHECKED_CAST")
            onSuccess.invoke(it.data as T?)
        }

        is FailedResult -> {
            if (onFailed != null) {
                onFailed.invoke(it.code, it.msg)
            } else {
                // Only when no onFailed is given do codes -1 and 99 also show the maintenance
                // toast, and the failure is still emitted afterwards. Example: code 99 with a null
                // flow shows the toast and nothing else.
                if (it.code == -1 || it.code == 99) {
                    CommonUtils.showToast(StringResourceIds.error_service_maintenance)
                }
                // emit on a MutableSharedFlow can suspend this coroutine until subscribers take
                // the value, depending on how the flow was created.
                pageEventFlow?.emit(FailedResult(it.code, it.msg))
            }
        }

        is ErrorResult -> {
            if (onError != null) {
                onError.invoke(it.msg)
            } else {
                pageEventFlow?.emit(ErrorResult(it.msg))
            }
        }
    }
}

/**
 * Its body is the same as launchRequestBlock, so the same routing rules apply.
 */
fun <T> launchRequestNullableBlock(
    pageEventFlow: MutableSharedFlow<BaseResult>?,
    block: suspend () -> BaseResult,
    onSuccess: (T?) -> Unit,
    onFailed: ((Int, String) -> Unit)?,
    onError: ((String) -> Unit)?
): suspend CoroutineScope.() -> Unit = {
    when (val it = block.invoke()) {
        is SuccessResult -> {
            pageEventFlow?.emitLoading()
            @Suppress("UNCHECKED_CAST")
            onSuccess.invoke(it.data as T?)
        }

        is FailedResult -> {
            if (onFailed != null) {
                onFailed.invoke(it.code, it.msg)
            } else {
                if (it.code == -1 || it.code == 99) {
                    CommonUtils.showToast(StringResourceIds.error_service_maintenance)
                }
                pageEventFlow?.emit(FailedResult(it.code, it.msg))
            }
        }

        is ErrorResult -> {
            if (onError != null) {
                onError.invoke(it.msg)
            } else {
                pageEventFlow?.emit(ErrorResult(it.msg))
            }
        }
    }
}
