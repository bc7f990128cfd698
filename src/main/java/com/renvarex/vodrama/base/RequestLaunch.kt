package com.renvarex.vodrama.base

import app.res.StringResourceIds
import com.renvarex.vodrama.util.CommonUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

/**
 * Runs block in scope and routes its result. A non-null callback takes precedence; without one,
 * the result is emitted to pageEventFlow, or dropped when that is null.
 */
fun launchRequest(
    scope: CoroutineScope,
    pageEventFlow: MutableSharedFlow<BaseResult>?,
    block: suspend () -> BaseResult,
    onSuccess: (Any?) -> Unit,
    onFailed: ((Int, String) -> Unit)?,
    onError: ((String) -> Unit)?
) = scope.launch {
    when (val it = block.invoke()) {
        is SuccessResult<*> -> {
            pageEventFlow?.emitLoading()
            onSuccess.invoke(it.data)
        }

        is FailedResult -> {
            if (onFailed != null) {
                onFailed.invoke(it.code, it.message)
            } else {
                // Codes -1 and 99 show the maintenance toast, and the failure is still emitted.
                // This happens only when onFailed is null.
                if (it.code == -1 || it.code == 99) {
                    CommonUtils.showToast(StringResourceIds.error_service_maintenance)
                }
                pageEventFlow?.emit(FailedResult(it.code, it.message))
            }
        }

        is ErrorResult -> {
            if (onError != null) {
                onError.invoke(it.message)
            } else {
                pageEventFlow?.emit(ErrorResult(it.message))
            }
        }
    }
}

/**
 * Its body is the same as launchRequest, so the same routing rules apply.
 */
fun launchRequestNullable(
    scope: CoroutineScope,
    pageEventFlow: MutableSharedFlow<BaseResult>?,
    block: suspend () -> BaseResult,
    onSuccess: (Any?) -> Unit,
    onFailed: ((Int, String) -> Unit)?,
    onError: ((String) -> Unit)?
) = scope.launch {
    when (val it = block.invoke()) {
        is SuccessResult<*> -> {
            pageEventFlow?.emitLoading()
            onSuccess.invoke(it.data)
        }

        is FailedResult -> {
            if (onFailed != null) {
                onFailed.invoke(it.code, it.message)
            } else {
                if (it.code == -1 || it.code == 99) {
                    CommonUtils.showToast(StringResourceIds.error_service_maintenance)
                }
                pageEventFlow?.emit(FailedResult(it.code, it.message))
            }
        }

        is ErrorResult -> {
            if (onError != null) {
                onError.invoke(it.message)
            } else {
                pageEventFlow?.emit(ErrorResult(it.message))
            }
        }
    }
}
