package com.renvarex.vodrama.base.manager

import com.renvarex.vodrama.base.point.SensorsManager
import com.renvarex.vodrama.ui.model.AliSubCallBackBean
import event.AndroidPayResultEvent
import event.PayOrderQueryEvent
import event.PlayerEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AliSubscribePayResultManager {

    companion object {
        /**
         * States -1 and 0 keep polling; 2 is success; any other state stops polling as a failure.
         */
        private val noRetryStates = setOf(-1, 0)
        val instance: Lazy<AliSubscribePayResultManager> = lazy { AliSubscribePayResultManager() }
    }

    private val koinScope = org.koin.java.a_2.a()

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    private var pollingJob: Job? = null
    private var lastStartTime = 0L

    @Volatile
    private var currentTermOrdId: String? = null

    /**
     * Makes one status query; the callback gets every parsed result, null included, before the
     * outcome is chosen.
     */
    private suspend fun pollOnce(termOrdId: String, callback: (AliSubCallBackBean?) -> Unit): PollExit {
        @Suppress("UNCHECKED_CAST")
        val aliResult = withContext(Dispatchers.IO) { fetchPayOrderStatus(termOrdId) }

        val aliSubCallBackBean: AliSubCallBackBean? =
            if (aliResult.success) aliResult.results ?: aliResult.data else null

        callback.invoke(aliSubCallBackBean)

        // 业务状态 2 表示支付成功
        val data = aliSubCallBackBean.takeIf { aliResult.success && it?.state == 2 }

        // Order matters: success wins, then a failed request stops, and a null bean or retry state
        // continues.
        return when {
            data != null -> {
                mh.d_2.b().f(
                    PlayerEvent(100003, AndroidPayResultEvent(termOrdId, data))
                )
                userManager.sessionHandler.refresh()
                // 埋点：查单成功
                SensorsManager.track("pay_order_check_success", postSubscribeSuccess(termOrdId, this))
                PollExit.Stop
            }
            !aliResult.success -> {
                notifyFailed(termOrdId, aliResult.message, aliResult.code.toString(), null)
                PollExit.Stop
            }
            aliSubCallBackBean != null && aliSubCallBackBean.state !in noRetryStates && aliSubCallBackBean.state != 2 -> {
                notifyFailed(termOrdId, aliResult.message, aliResult.code.toString(), aliSubCallBackBean)
                PollExit.Stop
            }
            else -> PollExit.Continue
        }
    }

    /**
     * Failure path: posts the query event with the message, code and optional bean, then refreshes
     * the session.
     */
    private fun notifyFailed(
        termOrdId: String, message: String, code: String, subBean: AliSubCallBackBean?
    ) {
        mh.d_2.b().f(
            PlayerEvent(100006, PayOrderQueryEvent(termOrdId, message, code, subBean))
        )
        userManager.sessionHandler.refresh()
        SensorsManager.track("pay_order_check_failed", postSubscribeFailed(termOrdId, message, code))
    }

    fun startPolling(termOrdId: String, maxPolls: Int = 120) {
        lastStartTime = System.currentTimeMillis()
        // Cancels any previous job first, so only one order is polled at a time.
        pollingJob?.cancel()
        pollingJob = null
        currentTermOrdId = null
        currentTermOrdId = termOrdId
        val onTimeout = startPollingOnTimeout()
        val onEachResult = startPollingOnEachResult()
        val onPollError = startPollingOnPollError()
        val intervalMs = 1000L
        // The job runs on the main scope; the fetch itself moves to IO in pollOnce.
        pollingJob = scope.launch {
            startPollingLoop(
                termOrdId = termOrdId,
                maxPolls = maxPolls,
                intervalMs = intervalMs,
                onEachResult = onEachResult,
                onPollError = onPollError,
                onTimeout = onTimeout
            )
        }
    }

    fun startPollingIfValid(termOrdId: String) {
        // Blank ids are ignored and leave any running poll untouched.
        if (termOrdId.isBlank()) {
            return
        }
        startPolling(
            termOrdId = termOrdId,
            maxPolls = 500, // 最多 500 次（500s ≈ 8.3 分钟）
        )
    }

    enum class PollExit { Continue, Stop }
}
