/*
 * Receives JPush callbacks and acts on two kinds. When a notification arrives, its extras are
 * parsed into a PushJumpPayload and reported to pushTracker. A tap on a notification or on its
 * custom button clears the app badge and hands the raw extras and msgId to pushJumpCoordinator.
 * Notification opens are also reported to the Sensors Data push helper before the badge is
 * cleared.
 */
package com.renvarex.vodrama.push

import android.content.Context
import cn.jpush.android.api.CmdMessage
import cn.jpush.android.api.CustomMessage
import cn.jpush.android.api.JPushMessage
import cn.jpush.android.api.NotificationCustomButton
import cn.jpush.android.api.NotificationMessage
import cn.jpush.android.service.JPushMessageReceiver
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper
import com.renvarex.vodrama.base.manager.JPushManagerProvider

class PushMessageReceiver : JPushMessageReceiver() {

    companion object {
        private const val TAG = "PushMessageReceiver"
    }

    override fun onRegister(context: Context?, registrationId: String?) {}

    override fun onAliasOperatorResult(context: Context?, jPushMessage: JPushMessage?) {
        jPushMessage?.errorCode
        jPushMessage?.alias
    }

    override fun onCheckTagOperatorResult(context: Context?, jPushMessage: JPushMessage?) {
        jPushMessage?.errorCode
    }

    override fun onNotifyMessageArrived(context: Context?, message: NotificationMessage?) {
        val extrasJson = message?.notificationExtras
        // parse accepts null extras and msgId, so even a null message produces a HOME payload to
        // track.
        val payload = PushJumpPayload.parse(extrasJson, message?.msgId)
        pushTracker.trackReceived(payload.msgId, payload)
    }

    override fun onNotifyMessageDismiss(context: Context?, message: NotificationMessage?) {}

    override fun onNotifyMessageOpened(context: Context?, message: NotificationMessage?) {
        if (context != null && message != null) {
            // Analytics runs only when both context and message exist. Badge clearing and jump
            // dispatch below still run when they are null.
            PushAutoTrackHelper.trackJPushAppOpenNotification(
                message.notificationExtras,
                message.notificationTitle,
                message.notificationContent,
                null
            )
        }
        context?.let { JPushManagerProvider.getJPushManager().clearBadge(it) }
        val extrasJson = message?.notificationExtras
        // The raw extras string is passed here rather than a parsed payload.
        pushJumpCoordinator.onPushClick(context, extras = extrasJson, msgId = message?.msgId)
    }

    override fun onNotifyButtonClick(context: Context?, button: NotificationCustomButton?) {
        val extras = button?.f
        val msgId = button?.a
        context?.let { JPushManagerProvider.getJPushManager().clearBadge(it) }
        pushJumpCoordinator.onPushClick(context, extras = extras, msgId = msgId)
    }

    override fun onConnected(context: Context?, isConnected: Boolean) {}

    override fun onMessage(context: Context?, customMessage: CustomMessage?) {}

    override fun onTagOperatorResult(context: Context?, jPushMessage: JPushMessage?) {
        jPushMessage?.errorCode
    }

    override fun onCommandResult(context: Context?, cmdMessage: CmdMessage?) {}

    override fun onMobileNumberOperatorResult(context: Context?, jPushMessage: JPushMessage?) {
        jPushMessage?.errorCode
    }
}
