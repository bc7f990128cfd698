/*
 * Polls the subscription-payment result for one order about once per second until it is paid,
 * rejected, or the poll budget runs out. startPolling cancels the previous job, records the order
 * in pollingOrderId and launches startPollingLoop on a main-thread scope. Each loop step calls
 * pollOnce, which fetches on IO, passes the bean to a callback and returns Stop or Continue. A
 * paid result posts event 100003. A failed result or a timeout goes through notifyFailed, which
 * posts 100006. Both paths refresh user info and send a tracking event.
 */
package com.renvarex.vodrama.base.manager

import com.renvarex.vodrama.base.point.SensorsManager
import com.renvarex.vodrama.ui.model.AliSubCallBackBean
import event.AndroidPayResultEvent
import event.PayOrderQueryEvent
import event.PlayerEvent
import com.renvarex.vodrama.net.NetRepository
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject
import org.koin.java.KoinJavaComponent

class AliSubscribePayResultManager {

    companion object {
        /**
         * States -1 and 0 count as still pending and keep polling; state 2 is success; any other
         * state stops with a failure.
         */
        private val noRetryStates = setOf(-1, 0)
        /**
         * Lazy singleton; callers go through instance.value.
         */
        val instance: Lazy<AliSubscribePayResultManager> = lazy { AliSubscribePayResultManager() }
    }

    private val koinScope: Lazy<NetRepository> = KoinJavaComponent.inject(NetRepository::class.java)
    private val userManager get() = UserManager.instance

    /**
     * SupervisorJob keeps one failed child from cancelling the scope, and Main means callbacks and
     * event posts run on the main thread.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    var pollingJob: Job? = null
    private var lastStartTime = 0L

    /**
     * Volatile because the timeout callback reads it when it fires, and startPolling replaces it.
     */
    @Volatile
    var pollingOrderId: String? = null

    /**
     * Returns Stop on state 2, on an unsuccessful response, or on any non-pending state. A
     * successful response with a null bean or state -1 or 0 returns Continue.
     */
    private suspend fun pollOnce(termOrdId: String, callback: (AliSubCallBackBean?) -> Unit): PollExit {
        @Suppress("UNCHECKED_CAST")
        val aliResult = withContext(Dispatchers.IO) { koinScope.value.aliSubscribeResult(termOrdId) }

        // Prefers results and falls back to data; an unsuccessful response yields null.
        val aliSubCallBackBean: AliSubCallBackBean? =
            if (aliResult.success) aliResult.results ?: aliResult.data else null

        // Runs on every poll, before the stop decision.
        callback.invoke(aliSubCallBackBean)

        // 业务状态 2 表示支付成功
        val data = aliSubCallBackBean.takeIf { aliResult.success && it?.state == 2 }

        return when {
            data != null -> {
                EventBus.getDefault().post(
                    PlayerEvent(100003, AndroidPayResultEvent(termOrdId, data))
                )
                userManager.sessionHandler.refreshUserInfo()
                // 埋点：查单成功
                SensorsManager.track("pay_order_check_success", postSubscribeSuccess(termOrdId))
                PollExit.Stop
            }
            !aliResult.success -> {
                notifyFailed(termOrdId, aliResult.message.orEmpty(), aliResult.code.toString(), null)
                PollExit.Stop
            }
            // Example: state 3 stops with the bean attached, while state 0 falls through to
            // Continue.
            aliSubCallBackBean != null && aliSubCallBackBean.state !in noRetryStates && aliSubCallBackBean.state != 2 -> {
                notifyFailed(termOrdId, aliResult.message.orEmpty(), aliResult.code.toString(), aliSubCallBackBean)
                PollExit.Stop
            }
            else -> PollExit.Continue
        }
    }

    private fun notifyFailed(
        termOrdId: String, message: String, code: String, subBean: AliSubCallBackBean?
    ) {
        EventBus.getDefault().post(
            PlayerEvent(100006, PayOrderQueryEvent(termOrdId, message, code, subBean))
        )
        userManager.sessionHandler.refreshUserInfo()
        SensorsManager.track("pay_order_check_failed", postSubscribeFailed(termOrdId, message, code))
    }

    /**
     * Default 120 polls at 1000 ms gives roughly two minutes before timeout.
     */
    fun startPolling(termOrdId: String, maxPolls: Int = 120) {
        lastStartTime = System.currentTimeMillis()
        // Cancelling first keeps an older order's loop from posting results after a new order
        // starts.
        pollingJob?.cancel()
        pollingJob = null
        pollingOrderId = null
        pollingOrderId = termOrdId
        val onTimeout = startPollingOnTimeout()
        val onEachResult = startPollingOnEachResult()
        val onPollError = startPollingOnPollError()
        val intervalMs = 1000L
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

    /**
     * Blank ids are ignored so no loop starts.
     */
    fun startPollingIfValid(termOrdId: String) {
        if (termOrdId.isBlank()) {
            return
        }
        startPolling(
            termOrdId = termOrdId,
            maxPolls = 500, // 最多 500 次（500s ≈ 8.3 分钟）
        )
    }

    /**
     * Queries every intervalMs until pollOnce says stop or maxPolls queries ran; a query that
     * throws goes to onPollError and counts as one poll.
     */
    private suspend fun startPollingLoop(
        termOrdId: String,
        maxPolls: Int,
        intervalMs: Long,
        onEachResult: (AliSubCallBackBean?) -> Unit,
        onPollError: (Throwable) -> Unit,
        onTimeout: () -> Unit
    ) {
        // A Stop returns before the delay, so onTimeout runs only after all maxPolls queries
        // finish without Stop.
        repeat(maxPolls) {
            val exit = try {
                pollOnce(termOrdId, onEachResult)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                onPollError(e)
                PollExit.Continue
            }
            if (exit == PollExit.Stop) return
            delay(intervalMs)
        }
        onTimeout()
    }

    /** All polls used up with the order still pending: reported as a failed query. */
    private fun startPollingOnTimeout(): () -> Unit = {
        pollingOrderId?.let { notifyFailed(it, "", "-1", null) }
    }

    private fun startPollingOnEachResult(): (AliSubCallBackBean?) -> Unit = {}

    private fun startPollingOnPollError(): (Throwable) -> Unit = {}

    /**
     * Receiver lambda that adds fields to the JSONObject it is applied to.
     */
    private fun postSubscribeSuccess(termOrdId: String): JSONObject.() -> Unit = {
        put("order_id", termOrdId)
    }

    private fun postSubscribeFailed(termOrdId: String, message: String, code: String): JSONObject.() -> Unit = {
        put("order_id", termOrdId)
        put("error_message", message)
        put("error_code", code)
    }

    enum class PollExit { Continue, Stop }
}
