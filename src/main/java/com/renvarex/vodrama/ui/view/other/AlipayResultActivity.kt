/*
 * Receives the return link after payment, extracts an order id, makes sure that order is being
 * polled, and broadcasts the id on EventBus. A fresh launch and a new intent to an existing
 * instance run the same handling, then finish at once without showing content.
 */
package com.renvarex.vodrama.ui.view.other

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.renvarex.vodrama.base.manager.AliSubscribeManagerProvider
import com.renvarex.vodrama.common.AlipayResultDeepLink
import event.PlayerEvent
import org.greenrobot.eventbus.EventBus

/**
 * Deep link receiver for payment provider return from browser.
 */
class AlipayResultActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        handlePayResult(intent)
        finish()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        handlePayResult(intent)
        finish()
    }

    companion object {
        private fun handlePayResult(intent: Intent?) {
            val data = intent?.data
            val expectedHost = AlipayResultDeepLink.host

            var orderId: String? = null
            if (data != null) {
                // Two link forms are accepted: the custom scheme with host open and path
                // pay_result, or https with the configured host and path. Any other link yields no
                // id from the URI.
                val isDramafanHost = data.scheme == "sampleapp"
                    && data.host == "open"
                    && AlipayResultDeepLink.isSameUri(data.path.orEmpty(), "/pay_result")
                val isAlipayResult = isDramafanHost
                    || data.scheme == "https"
                    && data.host == expectedHost
                    && AlipayResultDeepLink.isSameUri(data.path.orEmpty(), AlipayResultDeepLink.path)

                if (isAlipayResult) {
                    // Query keys are tried in order, skipping blank values. For example, an empty
                    // termOrdId with order_id 42 gives 42.
                    orderId = data.getQueryParameter("termOrdId")?.takeIf { it.isNotBlank() }
                        ?: data.getQueryParameter("order_id")?.takeIf { it.isNotBlank() }
                        ?: data.getQueryParameter("orderId")?.takeIf { it.isNotBlank() }
                }
            }
            // 链接里没有订单号时沿用当前正在轮询的订单
            if (orderId == null) {
                orderId = AliSubscribeManagerProvider.getAliSubscribeManager().pollingOrderId
            }
            // If neither the link nor the manager supplies an id, nothing is polled or posted.
            if (orderId.isNullOrBlank()) return

            val pollingJob = AliSubscribeManagerProvider.getAliSubscribeManager().pollingJob
            if (pollingJob == null || !pollingJob.isActive ||
                AliSubscribeManagerProvider.getAliSubscribeManager().pollingOrderId != orderId
            ) {
                AliSubscribeManagerProvider.getAliSubscribeManager().startPolling(orderId)
            }
            // Posted after polling is ensured, with the order id as the event data.
            EventBus.getDefault().post(PlayerEvent(100007, orderId))
        }
    }
}
