package com.renvarex.vodrama.ui.view.popup

import android.app.Activity
import app.res.StringResourceIds
import com.alipay.sdk.app.PayTask
import com.renvarex.vodrama.base.BaseUtils
import com.renvarex.vodrama.base.ErrorResult
import com.renvarex.vodrama.base.FailedResult
import com.renvarex.vodrama.base.SuccessResult
import com.renvarex.vodrama.base.manager.AliSubscribeManagerProvider
import com.renvarex.vodrama.base.manager.AliSubscribePayResultManager
import com.renvarex.vodrama.base.point.SensorsManager
import com.renvarex.vodrama.net.NetRepository
import com.renvarex.vodrama.ui.model.GoodsBean
import com.renvarex.vodrama.ui.model.RechargeOrderBean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Runs one purchase: create an order, get payment info by one-off prepay or by agreement signing,
 * then hand it to the Alipay SDK. Every failure ends in onPayFailed.
 */
class ActivityPopupPaySession(
    private val onPayFailed: (String) -> Unit,
) {
    private val scope: CoroutineScope = MainScope()
    private val netRepository by lazy { NetRepository() }

    fun purchase(activity: Activity, good: GoodsBean, popupTraceId: String) {
        scope.launch {
            val order = BaseUtils.request(netRepository) {
                addOrderID(good.encryptionId, popupTraceId = popupTraceId)
            }
            when (order) {
                is SuccessResult -> {
                    val orderBean: RechargeOrderBean? = order.data
                    // A missing order or a missing id becomes "" and is reported as a failure
                    // below.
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
                    order.message.ifBlank { activity.getString(StringResourceIds.pay_failed_retry) }
                )
                is ErrorResult -> finishWithMessage(
                    order.message.ifBlank { activity.getString(StringResourceIds.pay_failed_retry) }
                )
            }
        }
    }

    private suspend fun prepay(activity: Activity, orderId: String, contractFlag: Int) {
        val status = BaseUtils.request(netRepository) { prepayApp(orderId, "20") }
        when (status) {
            is SuccessResult -> payV2(orderId, activity, status.data?.orderInfo.orEmpty())
            is FailedResult -> finishWithMessage(
                status.message.ifBlank { activity.getString(StringResourceIds.pay_failed_retry) }
            )
            is ErrorResult -> finishWithMessage(
                status.message.ifBlank { activity.getString(StringResourceIds.pay_failed_retry) }
            )
        }
    }

    private suspend fun sign(activity: Activity, orderId: String) {
        val status = BaseUtils.request(netRepository) { agreementSign(orderId, "30", "DAY", "30") }
        when (status) {
            is SuccessResult -> payV2(orderId, activity, status.data?.orderInfo.orEmpty())
            is FailedResult -> finishWithMessage(
                status.message.ifBlank { activity.getString(StringResourceIds.pay_failed_retry) }
            )
            is ErrorResult -> finishWithMessage(
                status.message.ifBlank { activity.getString(StringResourceIds.pay_failed_retry) }
            )
        }
    }

    private fun payV2(termOrdId: String, activity: Activity, orderInfo: String) {
        scope.launch {
            // PayTask.payV2 blocks until the SDK returns, so it runs on IO while the result is
            // read back on the main scope.
            val result = withContext(Dispatchers.IO) { PayTask(activity).payV2(orderInfo, true) }
            // A null result map gives an empty status, which counts as failure.
            val resultStatus = result?.get("resultStatus").orEmpty()
            val failReason = result?.get("memo").orEmpty()
            // Tracked before branching, so every SDK return is recorded whether it succeeded or
            // not.
            trackThirdPay(termOrdId, resultStatus, failReason)
            val isSuccess = resultStatus == "9000"
            if (isSuccess) {
                // SDK success is not the end of the flow; the order is then followed by polling
                // with its id.
                AliSubscribePayResultManager.startPolling(
                    AliSubscribeManagerProvider.getAliSubscribeManager(),
                    termOrdId
                )
            } else {
                finishWithMessage(failReason.ifBlank { activity.getString(StringResourceIds.pay_failed_retry) })
            }
        }
    }

    private fun trackThirdPay(orderId: String, resultStatus: String, memo: String) {
        // Only "9000" counts as success here, matching payV2; fail_reason is sent only with
        // failures.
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

    /**
     * Single exit for every failure path, so each failed attempt reports one message.
     */
    private fun finishWithMessage(message: String) {
        onPayFailed(message)
    }
}
