/*
 * Exposes app data and actions to web page JavaScript through @JavascriptInterface methods,
 * reading the session, key-value store and network state and forwarding events to analytics and
 * EventBus. WebView calls these methods off the main thread, so toasts and error display are
 * posted with runOnUiThread. The host is kept as Any so onServerError can branch on whether the
 * page sits in an activity or a fragment.
 */
package com.renvarex.vodrama.widget.web

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.webkit.JavascriptInterface
import android.widget.Toast
import app.common.AppContextHolder
import com.renvarex.vodrama.base.ActivityTracker
import com.renvarex.vodrama.base.BaseBindActivity
import com.renvarex.vodrama.base.BaseVmBindFragment
import com.renvarex.vodrama.base.MessageRunnable
import com.renvarex.vodrama.base.manager.UserManagerProvider
import com.renvarex.vodrama.base.point.SensorsManager
import com.renvarex.vodrama.util.KvStoreUtil
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

abstract class WebJsBridge(owner: WebPageHost) {

    @JvmField
    val host: Any = owner

    /**
     * 转发事件
     * @param eventName String
     * @param paramsStr String JSON 格式的参数
     */
    @JavascriptInterface
    fun webTrack(eventName: String, paramsStr: String) {
        // A malformed paramsStr makes the JSONObject constructor throw JSONException, and the
        // event is not tracked.
        SensorsManager.trackEvent(eventName, JSONObject(paramsStr))
    }

    @JavascriptInterface
    fun getPhoneNum(): String {
        // Gives an empty string when there is no user info or no phone number, so JavaScript never
        // receives null.
        return UserManagerProvider.getUserManager().sessionHandler.userInfo?.phone.orEmpty()
    }

    /**
     * @return 是否连接 Network
     */
    @JavascriptInterface
    fun getNetWorkState(): Boolean {
        val context: Context = AppContextHolder.getAppContext()
        // Each missing step (service, active network, capabilities) returns false; true needs only
        // the INTERNET capability, not a validated connection.
        val manager = context.getSystemService(ConnectivityManager::class.java) ?: return false
        val activeNetwork = manager.activeNetwork ?: return false
        val networkCapabilities = manager.getNetworkCapabilities(activeNetwork) ?: return false
        return networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }


    /**
     * token 过期
     */
    @JavascriptInterface
    fun tokenExpire() {
        EventBus.getDefault().post("token_expired")
    }

    /**
     * app Id
     */
    @JavascriptInterface
    fun getAppId(): String {
        return "com.example.app"
    }

    @JavascriptInterface
    fun getToken(): String {
        return KvStoreUtil.getString("token")
    }

    @JavascriptInterface
    fun getDeviceId(): String {
        return KvStoreUtil.getString("device_id")
    }

    @JavascriptInterface
    fun showToast(message: String) {
        // Nothing is shown when no activity is tracked as current.
        ActivityTracker.currentActivity?.runOnUiThread(
            MessageRunnable(
                message,
                Toast.LENGTH_LONG
            )
        )
    }

    /**
     * 服务错误
     * @param code Int 服务返回的错误码
     */
    @JavascriptInterface
    fun onServerError(code: Int) {
        when (host) {
            is BaseBindActivity<*> -> {
                // Activity hosts pass 0 and fragment hosts pass 1 as the last argument; a fragment
                // whose activity is null, and any other host type, show nothing.
                host.runOnUiThread(LoadErrorRunnable(this, code, 0))
            }

            is BaseVmBindFragment<*, *> -> {
                host.activity?.runOnUiThread(LoadErrorRunnable(this, code, 1))
            }
        }
    }
}
