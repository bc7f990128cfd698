/*
 * Handles the token callbacks of the gateway auth SDK for one-tap login. Each callback parses the
 * response into a TokenRet and logs the page exposure duration, even when parsing fails. On
 * success the code is stored in the activity's pageType, and onTokenFailed reads it later. A
 * non-empty pageType makes a failure show an error in place. An empty one reports one-tap as
 * unavailable and opens the regular login screen.
 */
package com.renvarex.vodrama.ui.view.login

import com.mobile.auth.gatewayauth.TokenResultListener
import com.mobile.auth.gatewayauth.model.TokenRet
import com.renvarex.vodrama.base.manager.LoginManagerProvider
import com.renvarex.vodrama.common.LoginMethod
import com.renvarex.vodrama.login.OneKeyLoginHelper
import com.renvarex.vodrama.base.point.SensorsManager

class OneTapTokenListener(
    val activity: OneTapLoginActivity
) : TokenResultListener {

    override fun onTokenSuccess(response: String?) {
        // If the response cannot be parsed, the exposure duration is still logged before
        // returning, so every call records it.
        val tokenRet = runCatching { TokenRet.fromJson(response) }.getOrNull() ?: run {
            OneTapLoginActivity.logExposureDuration(activity)
            return
        }
        // The code is asserted non-null, so a parsed result without a code throws here.
        val code = tokenRet.code!!
        // Stores the code for onTokenFailed, which picks its branch by whether pageType is empty.
        activity.pageType = code
        OneTapLoginActivity.logExposureDuration(activity)
        when (code) {
            "600008" -> {
                // 结束一键登录的加载状态
                val oneKeyLogin = LoginManagerProvider.getLoginManager().helper
                OneKeyLoginHelper.cancelTimer(oneKeyLogin.timeoutTask)
                oneKeyLogin.authHelper?.hideLoginLoading()
                val errorMessage = "无法连接到网络，请检查网络设置"
                activity.showErrorMessage(errorMessage.ifBlank { "网络异常，请开启移动数据后重试" })
            }

            "600000" -> {
                SensorsManager.trackWithBuilder("click_onekey_login_btn") {
                    activity.clickOneKeyLoginTrack().forEach { (key, value) ->
                        when (value) {
                            is String -> setProperty(key, value)
                            is Number -> setProperty(key, value)
                            is Boolean -> setProperty(key, value)
                        }
                    }
                }

                LoginManagerProvider.getLoginManager().beginLogin(LoginMethod.ONE_TAP)

                val token = tokenRet.token
                // The token is sent only when it is non-null and non-empty; otherwise beginLogin
                // has run but no token request is made.
                if (!token.isNullOrEmpty()) {
                    activity.loginViewModel.accessToken(token)
                }
            }
        }
    }

    override fun onTokenFailed(response: String?) {
        OneTapLoginActivity.logExposureDuration(activity)
        val tokenRet = runCatching { TokenRet.fromJson(response) }.getOrNull() ?: return
        // 700001 tracks the switch and opens the regular login, 700000 closes the activity, and
        // every other code is handled in the else branch.
        when (tokenRet.code) {
            "700001" -> {
                SensorsManager.trackWithBuilder("click_onekey_login_switch_other") {
                    activity.clickSwitchOtherTrack().forEach { (key, value) ->
                        when (value) {
                            is String -> setProperty(key, value)
                            is Number -> setProperty(key, value)
                            is Boolean -> setProperty(key, value)
                        }
                    }
                }
                OneTapLoginActivity.navigateToLogin(activity)
            }

            "700000" -> activity.finish()

            else -> {
                // A non-empty pageType means onTokenSuccess already received a code, so the error
                // is shown in place; otherwise one-tap is reported unavailable and the regular
                // login screen opens.
                if (activity.pageType.isNotEmpty()) {
                    val detail = if (tokenRet.code == "600008") {
                        "无法连接到网络，请检查网络设置"
                    } else {
                        // Other codes show the SDK message, and a null or blank message falls back
                        // to the default network text below.
                        tokenRet.msg.orEmpty()
                    }
                    // 结束一键登录的加载状态
                    val oneKeyLogin = LoginManagerProvider.getLoginManager().helper
                    OneKeyLoginHelper.cancelTimer(oneKeyLogin.timeoutTask)
                    oneKeyLogin.authHelper?.hideLoginLoading()
                    activity.showErrorMessage(detail.ifBlank { "网络异常，请开启移动数据后重试" })
                } else {
                    SensorsManager.trackWithBuilder("exposure_onekey_login_unavailable") {
                        activity.exposureUnavailableTrack(tokenRet.code, tokenRet.msg).forEach { (key, value) ->
                            when (value) {
                                is String -> setProperty(key, value)
                                is Number -> setProperty(key, value)
                                is Boolean -> setProperty(key, value)
                            }
                        }
                    }
                    OneTapLoginActivity.navigateToLogin(activity)
                }
            }
        }
    }
}
