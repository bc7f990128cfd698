/*
 * Runs on the UI thread for WebViewActivity in two modes. Mode 0 checks login for the page and
 * reports back through JS callbacks; any other mode loads a URL into the WebView. extra holds the
 * bridge object in mode 0 and the URL string otherwise.
 */
package com.renvarex.vodrama.ui.view.other

import account.AccountUtils
import com.renvarex.vodrama.base.manager.LoginManagerProvider
import com.renvarex.vodrama.base.manager.UserManagerProvider
import com.renvarex.vodrama.databinding.ActivityWebviewBinding
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop

class WebViewScriptRunnable(
    private val activity: WebViewActivity,
    private val payload: String,
    private val extra: Any?,
    private val mode: Int
) : Runnable {
    override fun run() {
        when (mode) {
            0 -> {
                val bridge = extra as WebViewActivity.AndroidInterface
                if (activity.isFinishing || activity.isDestroyed) {
                    return
                }

                LoginManagerProvider.getLoginManager()
                UserManagerProvider.getUserManager().networkClient

                if (AccountUtils.isLoggedIn()) {
                    activity.invokeJsCallback(payload, LoginSuccessCallback)
                    bridge.showToast("当前已登录")
                } else {
                    LoginManagerProvider.getLoginManager().openLoginScreen(activity, LoginRequiredCallback)
                    // This callback fires right after the login screen is opened, not when login
                    // completes.
                    activity.invokeJsCallback(payload, LoginDoneCallback)
                }
            }
            else -> {
                val url = extra as String
                // Blank URLs are skipped. The Sensors Data hook receives the URL before the
                // WebView loads it.
                if (url.isNotBlank()) {
                    val webView = activity.binding.webView
                    JSHookAop.loadUrl(webView, url)
                    webView.loadUrl(url)
                }
            }
        }
    }
}
