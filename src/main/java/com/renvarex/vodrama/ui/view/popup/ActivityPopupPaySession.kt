/*
 * Drives one Alipay purchase from a popup. purchase marks the session active, stores both
 * callbacks and registers it on the default EventBus before starting any network work, so no event
 * can arrive unheard. It then creates an order and branches to prepay or sign, which both resolve
 * and store termOrdId and hand the payment string either to an Alipay scheme or to payV2. payV2
 * runs the SDK off the main thread and, on its success status, starts polling through the
 * subscribe manager instead of ending the session. The outcome then comes back as a PlayerEvent: a
 * pay result calls the success callback, an order query result ends through finishWithMessage.
 */
package com.renvarex.vodrama.ui.view.popup

import android.app.Activity
import app.res.StringResourceIds
import com.alipay.sdk.app.PayTask
import com.renvarex.vodrama.base.ErrorResult
import com.renvarex.vodrama.base.FailedResult
import com.renvarex.vodrama.base.SuccessResult
import com.renvarex.vodrama.base.wrapRequestNullable
import app.common.AppContextHolder
import event.AndroidPayResultEvent
import event.PayOrderQueryEvent
import event.PlayerEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.java.KoinJavaComponent
import com.renvarex.vodrama.ui.model.AliAgreementSign
import com.renvarex.vodrama.ui.model.PrepayAppBean
import com.renvarex.vodrama.base.manager.AliSubscribeManagerProvider
import com.renvarex.vodrama.base.manager.AliSubscribePayResultManager
import com.renvarex.vodrama.base.point.SensorsManager
import com.renvarex.vodrama.net.NetRepository
import com.renvarex.vodrama.ui.model.GoodsBean
import com.renvarex.vodrama.ui.model.RechargeOrderBean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Runs one purchase: create an order, get payment info by one-off prepay or by agreement signing,
 * then hand it to the Alipay SDK. Every failure ends in finishWithMessage.
 *
 * Tracks one payment flow at a time. While active is true, termOrdId is the key used to match
 * incoming pay events, and every exit path clears all four fields.
 */
class ActivityPopupPaySession(
    private val scope: CoroutineScope
) {
    /**
     * Resolved through Koin only on the first .value access, so the first request made by purchase
     * triggers the lookup.
     */
    private val repositoryLazy: Lazy<NetRepository> = KoinJavaComponent.inject(NetRepository::class.java)

    /**
     * Set only by purchase and cleared on every exit; onAndroidPayResult drops all events while
     * this is false.
     */
    internal var active = false
    /**
     * Stays null until prepay or sign resolves it, so events arriving before that point are
     * dropped as well.
     */
    internal var termOrdId: String? = null
    /**
     * Invoked with the term order id when a matching pay result event arrives.
     */
    internal var startedCallback: ((String) -> Unit)? = null
    /**
     * Invoked by finishWithMessage with the final message, which can be an empty string when
     * Alipay is not installed.
     */
    internal var resultCallback: ((String) -> Unit)? = null

    /**
     * Fetches one-off payment info for the given order id, copies contractFlag onto the bean, and
     * ends in one of three ways: the session is finished with an error, an Alipay scheme is
     * opened, or payV2 is launched.
     */
    suspend fun prepay(activity: Activity, contentId: String, contractFlag: Int) {
        val result = repositoryLazy.value.wrapRequestNullable {
            prepayApp(contentId, "20")
        }
        when (result) {
            is SuccessResult -> {
                // A success result carrying null data is treated the same as a failed request.
                val prepay = result.data as PrepayAppBean? ?: run {
                    finishWithMessage(activity.getString(StringResourceIds.pay_failed_retry))
                    return
                }
                prepay.payType = "20"
                prepay.contractFlag = contractFlag
                // With a blank termOrdId the order id passed in is used instead, so event matching
                // always has a non-blank key.
                if (prepay.termOrdId.isBlank()) {
                    prepay.termOrdId = contentId
                }
                termOrdId = prepay.termOrdId
                val sign = prepay.sign
                val resolvedTermOrdId = prepay.termOrdId
                // For a sign that is an Alipay URL, a missing Alipay app ends the session with an
                // empty message (no toast). A successful scheme launch returns while the session
                // stays active, and the result then arrives only through events. A failed launch
                // falls through to the SDK path below.
                if (com.renvarex.vodrama.util.CommonUtils.isAlipayUrl(sign)) {
                    if (!com.renvarex.vodrama.util.CommonUtils.isAlipayInstalled(activity)) {
                        finishWithMessage("")
                        return
                    }
                    if (com.renvarex.vodrama.util.CommonUtils.openAlipayScheme(activity, sign, resolvedTermOrdId)) {
                        return
                    }
                }
                // The normalized string is what PayTask receives; if normalizing leaves nothing,
                // the session fails with the retry message.
                val normalizedSign = com.renvarex.vodrama.util.CommonUtils.normalizeAlipayUrl(sign)
                if (normalizedSign.isBlank()) {
                    finishWithMessage(activity.getString(StringResourceIds.pay_failed_retry))
                    return
                }
                if (!com.renvarex.vodrama.util.CommonUtils.isAlipayInstalled(activity)) {
                    finishWithMessage("")
                    return
                }
                // payV2 starts its own coroutine, so prepay returns before the payment screen
                // finishes.
                scope.launch {
                    payV2(
                        termOrdId = resolvedTermOrdId,
                        activity = activity,
                        orderInfo = normalizedSign
                    )
                }
            }

            is FailedResult -> finishWithMessage(
                result.msg.ifBlank { activity.getString(StringResourceIds.pay_failed_retry) }
            )

            is ErrorResult -> finishWithMessage(
                result.msg.ifBlank { activity.getString(StringResourceIds.pay_failed_retry) }
            )

            else -> Unit
        }
    }

    /**
     * Requests agreement signing for the order id and turns the response into a jump schema for
     * payV2; a null or blank schema ends the session with the retry message.
     */
    suspend fun sign(activity: Activity, contentId: String) {
        val result = repositoryLazy.value.wrapRequestNullable {
            agreementSign(contentId, "30", "DAY", "30")
        }
        when (result) {
            is SuccessResult -> {
                // Null data on a success result is handled as a failure, as in prepay.
                val sign = result.data as AliAgreementSign? ?: run {
                    finishWithMessage(activity.getString(StringResourceIds.pay_failed_retry))
                    return
                }
                // Blank termOrdId falls back to the order id, mirroring prepay.
                if (sign.termOrdId.isBlank()) {
                    sign.termOrdId = contentId
                }
                termOrdId = sign.termOrdId
                val schema = com.renvarex.vodrama.util.CommonUtils.resolveAlipayJumpSchema(sign)
                if (schema.isNullOrBlank()) {
                    finishWithMessage(activity.getString(StringResourceIds.pay_failed_retry))
                    return
                }
                val resolvedTermOrdId = sign.termOrdId
                if (!com.renvarex.vodrama.util.CommonUtils.isAlipayInstalled(activity)) {
                    finishWithMessage("")
                    return
                }
                scope.launch {
                    payV2(
                        termOrdId = resolvedTermOrdId,
                        activity = activity,
                        orderInfo = schema
                    )
                }
            }

            is FailedResult -> finishWithMessage(
                result.msg.ifBlank { activity.getString(StringResourceIds.pay_failed_retry) }
            )

            is ErrorResult -> finishWithMessage(
                result.msg.ifBlank { activity.getString(StringResourceIds.pay_failed_retry) }
            )

            else -> Unit
        }
    }

    /**
     * The failure callback is read into a local before every field is reset, so it still runs
     * after the session is cleared. Because the reset happens first, the callback can start a new
     * purchase without that new state being wiped.
     */
    internal fun finishWithMessage(message: String) {
        val listener = resultCallback
        active = false
        termOrdId = null
        startedCallback = null
        resultCallback = null
        // Unregisters only when registered, so a second call for an ended session does no EventBus
        // work.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        // A blank message skips the toast, but the listener is still invoked with it.
        if (message.isNotBlank()) {
            com.renvarex.vodrama.util.CommonUtils.showToast(message)
        }
        listener?.invoke(message)
    }

    /**
     * EventBus delivers this handler on the main thread, so it never races with the callbacks
     * stored by purchase.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAndroidPayResult(event: PlayerEvent) {
        if (!active) return
        val expectedTermOrdId = termOrdId ?: return
        // Pay result event
        if (event.code == 100003) {
            val data = event.data as? AndroidPayResultEvent ?: return
            val eventTermOrdId = data.orderId
            // A null or blank event orderId is accepted as a match. With expected "A1", an event
            // carrying "" is handled, while "B2" is ignored.
            if (!eventTermOrdId.isNullOrBlank() && eventTermOrdId != expectedTermOrdId) {
                return
            }

            // Read before termOrdId is cleared below, so the success callback receives the matched
            // id.
            val success = termOrdId ?: ""
            // Performs the same reset as finishWithMessage, but without a toast, and it calls the
            // success callback instead of the failure one.
            val listener = startedCallback
            active = false
            termOrdId = null
            startedCallback = null
            resultCallback = null
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this)
            }
            listener?.invoke(success)
            return
        }

        // Order query result event
        if (event.code == 100006) {
            val data = event.data as? PayOrderQueryEvent ?: return
            val eventTermOrdId = data.orderId
            if (!eventTermOrdId.isNullOrBlank() && eventTermOrdId != expectedTermOrdId) {
                return
            }

            // Any non-blank query message is passed through; otherwise the generic query-failed
            // string is used.
            val queryMessage = data.message
            val finalResult = when {
                !queryMessage.isNullOrBlank() -> queryMessage
                else -> AppContextHolder.appContext().getString(StringResourceIds.pay_order_query_failed)
            }
            finishWithMessage(finalResult)
        }
    }

    /**
     * Always returns true; the real outcome is reported only through onSuccess or onFailure.
     * Calling it again while a session is active overwrites both stored callbacks.
     */
    fun purchase(
        activity: Activity, good: GoodsBean, popupTraceId: String,
        onSuccess: (String) -> Unit, onFailure: (String) -> Unit,
    ): Boolean {
        active = true
        startedCallback = onSuccess
        resultCallback = onFailure
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
        scope.launch {
            val order = repositoryLazy.value.wrapRequestNullable {
                addOrderID(good.encryptionId, popupTraceId = popupTraceId)
            }
            when (order) {
                is SuccessResult -> {
                    // The order's encryptionId becomes the content id for prepay or sign; a null
                    // bean or blank id fails before any payment request is made.
                    val orderBean = order.data as RechargeOrderBean?
                    val orderId = orderBean?.encryptionId.orEmpty()
                    if (orderId.isBlank()) {
                        finishWithMessage(activity.getString(StringResourceIds.pay_failed_retry))
                        return@launch
                    }
                    // Goods without a contract are paid once, the rest go through agreement signing
                    if (good.contractFlag == 0) {
                        prepay(activity, orderId, good.contractFlag)
                    } else {
                        sign(activity, orderId)
                    }
                }
                is FailedResult -> finishWithMessage(
                    order.msg.ifBlank { activity.getString(StringResourceIds.pay_failed_retry) }
                )
                is ErrorResult -> finishWithMessage(
                    order.msg.ifBlank { activity.getString(StringResourceIds.pay_failed_retry) }
                )
            }
        }
        return true
    }

    /**
     * PayTask.payV2 blocks, so it runs on Dispatchers.IO. A null result map yields an empty
     * status, which takes the failure path. On success the session stays active, and the later
     * events finish it.
     */
    private fun payV2(termOrdId: String, activity: Activity, orderInfo: String) {
        scope.launch {
            val result = withContext(Dispatchers.IO) { PayTask(activity).payV2(orderInfo, true) }
            val resultStatus = result?.get("resultStatus").orEmpty()
            val failReason = result?.get("memo").orEmpty()
            trackThirdPay(termOrdId, resultStatus, failReason)
            // Only "9000" counts as success. Any other status, for example "6001", finishes with
            // the memo or, when the memo is blank, with the retry string.
            val isSuccess = resultStatus == "9000"
            if (isSuccess) {
                AliSubscribeManagerProvider.getAliSubscribeManager().startPolling(
                    termOrdId
                )
            } else {
                finishWithMessage(failReason.ifBlank { activity.getString(StringResourceIds.pay_failed_retry) })
            }
        }
    }

    /**
     * Logs one third_pay_result event per SDK return; fail_reason is added only on the fail
     * branch.
     */
    private fun trackThirdPay(orderId: String, resultStatus: String, memo: String) {
        if (resultStatus == "9000") {
            SensorsManager.trackWithBuilder("third_pay_result") {
                putRaw("order_id", orderId)
                putRaw("pay_status", "success")
            }
        } else {
            SensorsManager.trackWithBuilder("third_pay_result") {
                putRaw("order_id", orderId)
                putRaw("pay_status", "fail")
                putRaw("fail_reason", memo)
            }
        }
    }
}
