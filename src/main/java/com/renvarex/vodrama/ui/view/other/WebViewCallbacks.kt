/*
 * Holds the function objects that `WebViewActivity` passes to its pay, member-fee and login flows.
 * Pay callbacks end in `finishPay(-1, stage, message)` or return `buildErrorResult(stage,
 * message)`. Member-fee callbacks answer the page through `invokeJsCallback` with the page's
 * payload and a JSON object whose code is 0 or -1. Login callbacks return JSON or fill the login
 * intent's extras. Wherever a server message is blank, a fixed default message is used instead.
 */
package com.renvarex.vodrama.ui.view.other

import android.content.Intent
import com.renvarex.vodrama.ui.model.GoodsDetailBean
import com.renvarex.vodrama.ui.model.RechargeOrderBean
import com.renvarex.vodrama.util.CommonUtils
import org.json.JSONObject

// Callbacks of the H5 bridge's pay, member-fee and login flows (WebViewPayRunnable, WebViewScriptRunnable,
// WebViewLoadErrorRunnable); each does what the matching lambda in WebViewActivity does.

class StartAndroidPayInvalid(private val activity: WebViewActivity) : () -> JSONObject {
    override fun invoke() = activity.buildErrorResult("createOrder", "参数解析失败")
}

class StartAndroidPayBusy(private val activity: WebViewActivity) : () -> JSONObject {
    override fun invoke() = activity.buildErrorResult("alipay", "支付进行中")
}

class StartAndroidPayEmptyId(private val activity: WebViewActivity) : () -> JSONObject {
    override fun invoke() = activity.buildErrorResult("createOrder", "缺少 encryptionId")
}

/** 下单成功：普通购买走 prepay（"20"），签约走 agreementSign（"30"），拿到支付参数后拉起支付宝 */
class StartAndroidPayOrderAdded(private val activity: WebViewActivity, private val contractFlag: Int) : (RechargeOrderBean?) -> Unit {
    override fun invoke(order: RechargeOrderBean?) {
        // A null order and a blank id both end in a createOrder failure.
        val encryptionId = order?.encryptionId.orEmpty()
        if (encryptionId.isBlank()) {
            activity.finishPay(-1, "createOrder", "下单失败")
        } else if (contractFlag == 0) {
            // `contractFlag` 0 goes to `prepayApp` with "20". Any other value goes to
            // `agreementSign` with "30".
            activity.vipRechargeViewModel.prepayApp(encryptionId, "20", contractFlag, { info ->
                activity.pendingTermOrdId = info.termOrdId
                // The sign is first opened directly as an Alipay scheme. If it is not an Alipay
                // URL or opening fails, the normalized sign starts Alipay in-app, and a blank
                // result fails at the alipay stage. `pendingTermOrdId` is set before either path.
                val handled = CommonUtils.isAlipayUrl(info.sign) &&
                        CommonUtils.openAlipayScheme(activity, info.sign, info.termOrdId)
                if (!handled) {
                    val alipayInfo = CommonUtils.normalizeAlipayUrl(info.sign)
                    if (alipayInfo.isBlank()) activity.finishPay(-1, "alipay", "支付参数为空")
                    else activity.startAlipay(alipayInfo, info.termOrdId)
                }
            }, { _, msg -> activity.finishPay(-1, "prepay", msg.ifBlank { "预下单失败" }) },
                { msg -> activity.finishPay(-1, "prepay", msg.ifBlank { "预下单失败" }) })
        } else {
            // A null sign or a blank jump schema fails at the alipay stage. `pendingTermOrdId` is
            // assigned even when it is null.
            activity.vipRechargeViewModel.agreementSign(encryptionId, "30", onSuccess = { sign ->
                val alipayInfo = sign?.let { CommonUtils.resolveAlipayJumpSchema(it) }
                activity.pendingTermOrdId = sign?.termOrdId
                if (sign == null || alipayInfo.isNullOrBlank()) activity.finishPay(-1, "alipay", "支付参数为空")
                else activity.startAlipay(alipayInfo, sign.termOrdId)
            }, onFailed = { _, msg -> activity.finishPay(-1, "prepay", msg.ifBlank { "签约失败" }) },
                onError = { msg -> activity.finishPay(-1, "prepay", msg.ifBlank { "签约失败" }) })
        }
    }
}

class StartAndroidPaySuccess(private val activity: WebViewActivity) : (Int, String) -> Unit {
    /**
     * Whatever the code, this reports a createOrder failure with the message, or "下单失败" when the
     * message is blank.
     */
    override fun invoke(code: Int, msg: String) = activity.finishPay(-1, "createOrder", msg.ifBlank { "下单失败" })
}

class StartAndroidPayFailure(private val activity: WebViewActivity) : (String) -> Unit {
    override fun invoke(msg: String) = activity.finishPay(-1, "createOrder", msg.ifBlank { "下单失败" })
}

class LoadMemberFeeModelSuccess(private val activity: WebViewActivity, private val payload: String) : (GoodsDetailBean?) -> Unit {
    /**
     * Null data answers code -1 at stage "getMemberFeeModel". Otherwise the bean is serialized
     * with `toJsonString` and parsed back into the "data" field.
     */
    override fun invoke(data: GoodsDetailBean?) = activity.invokeJsCallback(payload) {
        if (data == null) JSONObject().put("code", -1).put("stage", "getMemberFeeModel").put("message", "档位为空")
        else JSONObject().put("code", 0).put("data", JSONObject(CommonUtils.toJsonString(data)))
    }
}

class LoadMemberFeeModelError(private val activity: WebViewActivity, private val payload: String) : (Int, String) -> Unit {
    override fun invoke(code: Int, msg: String) = activity.invokeJsCallback(payload) {
        // Error and finally callbacks answer the page in the same -1 shape, differing only in the
        // argument they receive.
        JSONObject().put("code", -1).put("stage", "getMemberFeeModel").put("message", msg.ifBlank { "档位接口失败" })
    }
}

class LoadMemberFeeModelFinally(private val activity: WebViewActivity, private val payload: String) : (String) -> Unit {
    override fun invoke(msg: String) = activity.invokeJsCallback(payload) {
        JSONObject().put("code", -1).put("stage", "getMemberFeeModel").put("message", msg.ifBlank { "档位接口失败" })
    }
}

object LoginSuccessCallback : () -> JSONObject {
    override fun invoke(): JSONObject = JSONObject().put("code", 0).put("message", "already_logged_in")
}

object LoginRequiredCallback : (Intent) -> Unit {
    override fun invoke(intent: Intent) {
        // `LoginActivity` reads "is_to_main" into `toMain`, so false here marks the login as not
        // heading to the main screen.
        intent.putExtra("from_page_type_key", "h5_iap_mock")
        intent.putExtra("is_to_main", false)
    }
}

object LoginDoneCallback : () -> JSONObject {
    override fun invoke(): JSONObject = JSONObject().put("code", 0)
}

/** 主框架加载失败后的重试：重新加载当前页 */
class MainFrameErrorCallback(private val activity: WebViewActivity) : () -> Unit {
    /**
     * A retry reloads through the activity's `loadUrl`.
     */
    override fun invoke() = activity.loadUrl()
}
