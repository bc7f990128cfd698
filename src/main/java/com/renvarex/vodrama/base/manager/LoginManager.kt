package com.renvarex.vodrama.base.manager

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import com.renvarex.vodrama.base.point.SensorsManager
import com.renvarex.vodrama.common.LoginMethod
import com.renvarex.vodrama.login.LoginError
import com.renvarex.vodrama.login.OneKeyLoginHelper
import com.renvarex.vodrama.ui.view.login.LoginActivity
import com.renvarex.vodrama.ui.view.login.OneTapLoginActivity
import kotlin.LazyThreadSafetyMode
import loginerror.LoginErrorMapper

class LoginManager private constructor() {
    val helper: OneKeyLoginHelper = OneKeyLoginHelper()

    /**
     * 打开登录界面
     *
     * @param context 上下文
     * @param callback 回调
     */
    fun openLoginScreen(context: Context, callback: ((Intent) -> Unit)?) {
        // 已登录
        if (UserManager.instance.networkClient.isLoggedIn()) {
            return
        }
        // 检查网络及一键登录是否可用
        val connectivityManager = context.getSystemService(ConnectivityManager::class.java)
        // Network counts only when the active network has the INTERNET capability. A missing
        // service or network counts as none.
        val hasNetwork = connectivityManager?.activeNetwork
            ?.let { connectivityManager.getNetworkCapabilities(it) }
            ?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) ?: false
        // One-tap needs an unexpired, successful pre-login on an initialized SDK. Otherwise the
        // mapped pre-login failure (or else the last error) explains why.
        val pair: Pair<Boolean, LoginError?> = if (!hasNetwork) {
            Pair(false, LoginError("\u7f51\u7edc\u5f02\u5e38", 1))
        } else if (!helper.timedOut && helper.sdkInitialized && helper.authPageShown) {
            Pair(true, null)
        } else {
            Pair(false, LoginErrorMapper.map(helper.token ?: helper.lastError))
        }
        // The timeout is cancelled and pre-login refreshed only after the decision is captured, so
        // the refresh cannot change this choice.
        OneKeyLoginHelper.cancelTimer(helper.timeoutTask)
        helper.refreshPreLogin(context)

        val (canOneKey, error) = pair
        val intent = if (canOneKey) {
            Intent(context, OneTapLoginActivity::class.java)
        } else {
            Intent(context, LoginActivity::class.java)
        }
        // The callback gets the intent before it is started, so it can still add extras.
        callback?.invoke(intent)

        // Sent only for the fallback screen.
        if (!canOneKey) {
            // 一键登录不可用
            SensorsManager.trackWithBuilder("exposure_onekey_login_unavailable") {
                setErrorCode(error?.code?.toString())
                setErrorMessage(error?.msg)
            }
        }
        context.startActivity(intent)
    }

    /** Marks a login as running. */
    fun beginLogin(method: LoginMethod) {
        UserManager.instance.networkClient.isSyncing = true
    }

    /** Ends the running login and tells the login pages it succeeded. */
    fun onLoginSuccess(method: LoginMethod) {
        UserManager.instance.networkClient.isSyncing = false
        UserManager.instance.networkClient.sharedFlow.tryEmit(ActionState.OnSuccess)
    }

    companion object {
        val instance: LoginManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            LoginManager()
        }
    }
}
