/*
 * Reacts to the token result of a one-tap login. A null token records a "login_fail" event and
 * ends the one-key login loading. A non-null token stores the access token and marks the login as
 * successful. It then refreshes user data, records "login_success" and posts a player event. When
 * a task type is set, it also completes a reward task.
 */
package com.renvarex.vodrama.ui.view.login

import androidx.lifecycle.Observer

import com.renvarex.vodrama.base.manager.LoginManagerProvider
import com.renvarex.vodrama.base.manager.UserManagerProvider
import com.renvarex.vodrama.common.LoginMethod
import com.renvarex.vodrama.login.OneKeyLoginHelper
import com.renvarex.vodrama.ui.model.TokenBean
import com.renvarex.vodrama.util.KvStoreUtil
import com.renvarex.vodrama.base.point.SensorsManager
import event.PlayerEvent
import org.greenrobot.eventbus.EventBus

class OneTapLoginSuccessObserver(
    val activity: OneTapLoginActivity
) : Observer<TokenBean?> {

    override fun onChanged(value: TokenBean?) {
        // A null value is treated as a failed login, and the early return keeps all of the success
        // steps below from running.
        if (value == null) {
            SensorsManager.trackWithBuilder("login_fail") {
                val trackMap = activity.trackLoginError()
                // Only String, Number and Boolean values are copied into the event; entries of any
                // other type, including null, are skipped.
                trackMap.forEach { (key, propertyValue) ->
                    when (propertyValue) {
                        is String -> setProperty(key, propertyValue)
                        is Number -> setProperty(key, propertyValue)
                        is Boolean -> setProperty(key, propertyValue)
                    }
                }
            }
            // 结束一键登录的加载状态
            val oneKeyLogin = LoginManagerProvider.getLoginManager().helper
            // The timeout is cancelled and the loading view hidden; the hide is skipped when
            // authHelper is null.
            OneKeyLoginHelper.cancelTimer(oneKeyLogin.timeoutTask)
            oneKeyLogin.authHelper?.hideLoginLoading()
            return
        }

        // 保存 token
        KvStoreUtil.putValue("token", value.sessionVo.accessToken)

        // 更新登录状态
        LoginManagerProvider.getLoginManager().onLoginSuccess(LoginMethod.PHONE_SMS)
        UserManagerProvider.getUserManager().sessionHandler.refreshUserInfo()
        UserManagerProvider.getUserManager().syncHandler.refreshUserRelate()
        UserManagerProvider.getUserManager().logoutHandler.requestCompliance()
        // The login status flag is set only after the token is stored and the login manager has
        // been told of the success.
        UserManagerProvider.getUserManager().networkClient.loginStatus.value = true

        // 记录成功埋点
        SensorsManager.trackWithBuilder("login_success") {
            val trackMap = activity.trackLoginSuccess()
            trackMap.forEach { (key, propertyValue) ->
                when (propertyValue) {
                    is String -> setProperty(key, propertyValue)
                    is Number -> setProperty(key, propertyValue)
                    is Boolean -> setProperty(key, propertyValue)
                }
            }
        }

        // 发送事件通知
        EventBus.getDefault().post(PlayerEvent(100002, null, 6))

        // 完成任务
        if (activity.taskType != -1) {
            // A taskType of -1 means there is no reward task; any other value is completed
            // together with the activity's markId.
            activity.homeViewModel.completeRewardTask(activity.taskType, activity.markId)
        }
    }
}
