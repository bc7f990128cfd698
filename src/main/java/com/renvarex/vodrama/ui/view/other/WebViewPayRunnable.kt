/*
 * Runs WebView bridge requests on the UI thread, chosen by mode. Mode 0 starts a payment for an
 * order, 1 loads member fee plans, 2 evaluates a script in the page, and any other mode stores a
 * new token and restarts into MainActivity. Modes 0 to 2 return early if the activity is finishing
 * or destroyed. Results for modes 0 and 1 go back to the page through callback objects built with
 * the activity, and for mode 1 also with the original payload.
 */
package com.renvarex.vodrama.ui.view.other

import android.content.Intent
import com.renvarex.vodrama.base.manager.UserManagerProvider
import com.renvarex.vodrama.databinding.ActivityWebviewBinding
import com.renvarex.vodrama.ui.view.main.MainActivity
import com.renvarex.vodrama.util.KvStoreUtil
import org.json.JSONObject

class WebViewPayRunnable(
    private val activity: WebViewActivity,
    private val payload: String,
    private val mode: Int
) : Runnable {

    /**
     * A null payload becomes an empty string, and this constructor always selects mode 3, the
     * token path.
     */
    constructor(activity: WebViewActivity, payload: String?) : this(activity, payload ?: "", 3)

    override fun run() {
        when (mode) {
            0 -> {
                if (activity.isFinishing || activity.isDestroyed) return

                val json = (runCatching { JSONObject(payload) }.getOrNull()) ?: run {
                    activity.invokeJsCallback(payload, StartAndroidPayInvalid(activity))
                    return
                }

                // Only one payment may be pending at a time: a set pendingPayload gets the busy
                // answer. Nothing in this class clears it.
                if (activity.pendingPayload != null) {
                    activity.invokeJsCallback(payload, StartAndroidPayBusy(activity))
                    return
                }

                // For example, {"encryptionId":"  "} trims to empty and gets the empty-id answer.
                // contractFlag defaults to 0 when absent.
                val orderId = json.optString("encryptionId").trim()
                val contractFlag = json.optInt("contractFlag", 0)

                if (orderId.isEmpty()) {
                    activity.invokeJsCallback(payload, StartAndroidPayEmptyId(activity))
                    return
                }

                // Set before the order is added, so a repeat call during the request is rejected
                // as busy.
                activity.pendingPayload = payload
                val vm = activity.vipRechargeViewModel
                vm.addOrderID(
                    orderId,
                    "",
                    "",
                    "",
                    StartAndroidPayOrderAdded(activity, contractFlag),
                    StartAndroidPaySuccess(activity),
                    StartAndroidPayFailure(activity)
                )
            }
            1 -> {
                if (activity.isFinishing || activity.isDestroyed) return

                // A missing key and an unparseable payload both give type 2.
                val type = runCatching { JSONObject(payload).optInt("type", 2) }.getOrDefault(2)
                val vm = activity.vipRechargeViewModel
                vm.getFeeModels(
                    type,
                    LoadMemberFeeModelSuccess(activity, payload),
                    LoadMemberFeeModelError(activity, payload),
                    LoadMemberFeeModelFinally(activity, payload)
                )
            }
            2 -> {
                if (activity.isFinishing || activity.isDestroyed) return

                activity.binding.webView.evaluateJavascript(payload, null)
            }
            else -> {
                // The token is stored first, then login status is posted as false and every
                // activity in the task is finished before MainActivity starts.
                KvStoreUtil.putValue("token", payload)
                UserManagerProvider.getUserManager().networkClient.loginStatus.postValue(false)
                activity.finishAffinity()
                activity.startActivity(Intent(activity, MainActivity::class.java))
            }
        }
    }
}
