package com.renvarex.vodrama.ui.view.popup

import android.app.Activity

import callback.Callback
import app.common.AppContextHolder
import app.res.StringResourceIds

import com.renvarex.vodrama.base.ErrorResult
import com.renvarex.vodrama.base.FailedResult
import com.renvarex.vodrama.base.SuccessResult
import com.renvarex.vodrama.base.wrapRequestNullable
import com.renvarex.vodrama.net.NetRepository

import event.AndroidPayResultEvent
import event.PayOrderQueryEvent
import event.PlayerEvent

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import org.greenrobot.eventbus.EventBus
import app.identity.Subscribe
import org.greenrobot.eventbus.ThreadMode

import org.koin.java.KoinJavaComponent

/**
 * Tracks one payment flow at a time. While active is true, termOrdId is the key used to match
 * incoming pay events, and every exit path clears all four fields.
 */
class ActivityPopupPaySession(
    private val scope: CoroutineScope
) {
    /**
     * The repository is resolved on first use, not when the session is built.
     */
    private val repositoryLazy: Lazy<NetRepository> = KoinJavaComponent.inject(NetRepository::class.java)

    internal var active = false
    internal var termOrdId: String? = null
    internal var startedCallback: Callback? = null
    internal var resultCallback: Callback? = null

    suspend fun prepay(activity: Activity, contentId: String, contractFlag: Int) {
        val result = repositoryLazy.value.wrapRequestNullable {
            fetchPrepayStatus(contentId)
        }
        when (result) {
            is SuccessResult -> {
                // A success result with no data is treated as a failure.
                val prepay = result.data ?: run {
                    finishWithMessage(activity.getString(StringResourceIds.pay_failed_retry))
                    return
                }
                prepay.payType = "20"
                prepay.contractFlag = contractFlag
                // A blank server order id falls back to contentId, so result events always have a
                // non-null key to match against.
                if (prepay.termOrdId.isBlank()) {
                    prepay.termOrdId = contentId
                }
                // This is stored before anything is launched, so events that arrive early can
                // already be matched.
                termOrdId = prepay.termOrdId
                val sign = prepay.sign
                val resolvedTermOrdId = prepay.termOrdId
                // If the Alipay scheme opens, the flow waits for events. If opening fails, it
                // falls through to the payV2 path below.
                if (com.renvarex.vodrama.util.CommonUtils.isAlipayUrl(sign)) {
                    if (!com.renvarex.vodrama.util.CommonUtils.isAlipayInstalled(activity)) {
                        // The empty message shows no toast, but the result callback still receives
                        // an empty string.
                        finishWithMessage("")
                        return
                    }
                    if (com.renvarex.vodrama.util.CommonUtils.openAlipayScheme(activity, sign, resolvedTermOrdId)) {
                        return
                    }
                }
                val normalizedSign = com.renvarex.vodrama.util.CommonUtils.normalizeAlipayUrl(sign)
                if (normalizedSign.isBlank()) {
                    finishWithMessage(activity.getString(StringResourceIds.pay_failed_retry))
                    return
                }
                if (!com.renvarex.vodrama.util.CommonUtils.isAlipayInstalled(activity)) {
                    finishWithMessage("")
                    return
                }
                scope.launch {
                    com.renvarex.vodrama.ui.view.popup.payV2(
                        termOrdId = resolvedTermOrdId,
                        activity = activity,
                        orderInfo = normalizedSign
                    )
                }
            }

            is FailedResult -> finishWithMessage(
                result.message.ifBlank { activity.getString(StringResourceIds.pay_failed_retry) }
            )

            is ErrorResult -> finishWithMessage(
                result.message.ifBlank { activity.getString(StringResourceIds.pay_failed_retry) }
            )

            else -> Unit
        }
    }

    suspend fun sign(activity: Activity, contentId: String) {
        val result = repositoryLazy.value.wrapRequestNullable {
            fetchAliAgreementSignStatus(contentId)
        }
        when (result) {
            is SuccessResult -> {
                val sign = result.data ?: run {
                    finishWithMessage(activity.getString(StringResourceIds.pay_failed_retry))
                    return
                }
                if (sign.termOrdId.isBlank()) {
                    sign.termOrdId = contentId
                }
                termOrdId = sign.termOrdId
                // A null or blank schema ends the flow with the generic retry message.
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
                    com.renvarex.vodrama.ui.view.popup.payV2(
                        termOrdId = resolvedTermOrdId,
                        activity = activity,
                        orderInfo = schema
                    )
                }
            }

            is FailedResult -> finishWithMessage(
                result.message.ifBlank { activity.getString(StringResourceIds.pay_failed_retry) }
            )

            is ErrorResult -> finishWithMessage(
                result.message.ifBlank { activity.getString(StringResourceIds.pay_failed_retry) }
            )

            else -> Unit
        }
    }

    /**
     * The listener is captured first. All state is cleared and the bus unregistered before
     * invoking it, so a callback that starts a new flow is not wiped.
     */
    internal fun finishWithMessage(message: String) {
        val listener = resultCallback
        active = false
        termOrdId = null
        startedCallback = null
        resultCallback = null
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        if (message.isNotBlank()) {
            com.renvarex.vodrama.util.CommonUtils.showToast(message)
        }
        listener?.invoke(message)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAndroidPayResult(event: PlayerEvent) {
        if (!active) return
        // Events are ignored unless a flow is active with a known order id.
        val expectedTermOrdId = termOrdId ?: return
        // Pay result event
        if (event.a == 100003) {
            val data = event.b as? AndroidPayResultEvent ?: return
            val eventTermOrdId = data.a
            // An event with a blank order id is accepted. Only a non-blank, different id is
            // skipped.
            if (!eventTermOrdId.isNullOrBlank() && eventTermOrdId != expectedTermOrdId) {
                return
            }

            // Success passes the order id to startedCallback. resultCallback is dropped without
            // being called.
            val success = termOrdId ?: ""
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
        if (event.a == 100006) {
            val data = event.b as? PayOrderQueryEvent ?: return
            val eventTermOrdId = data.a
            if (!eventTermOrdId.isNullOrBlank() && eventTermOrdId != expectedTermOrdId) {
                return
            }

            val queryMessage = data.b
            // A blank query message is replaced with the generic query-failed text.
            val finalResult = when {
                !queryMessage.isNullOrBlank() -> queryMessage
                else -> AppContextHolder.appContext().getString(StringResourceIds.pay_order_query_failed)
            }
            finishWithMessage(finalResult)
        }
    }
}
