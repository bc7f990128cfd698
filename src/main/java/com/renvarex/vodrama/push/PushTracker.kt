/*
 * Reports push-notification analytics through SensorsManager: the received, clicked and
 * page-arrive events share one private builder that adds msg_id, the wire jump type and a target
 * field chosen by jump type. A separate check compares the notification permission with a value
 * stored through CommonUtils and reports push_switch_status only when it flips. The tracker is a
 * lazily created singleton, also reachable through the top-level pushTracker property.
 */
package com.renvarex.vodrama.push

import com.renvarex.vodrama.base.point.SensorsManager
import com.renvarex.vodrama.util.CommonUtils

/**
 * JPush 推送相关埋点。
 *
 * 推送事件字段：msg_id, jump_type, target_id (播放页) / target_url (Web 页)。
 */
class PushTracker private constructor() {

    fun trackReceived(msgId: String?, payload: PushJumpPayload) {
        track("push_received", msgId, payload)
    }

    fun trackClicked(msgId: String?, payload: PushJumpPayload) {
        track("push_clicked", msgId, payload)
    }

    fun trackPageArrive(msgId: String?, payload: PushJumpPayload) {
        // 首页不上报到达。
        if (payload.jumpType == PushJumpPayload.JumpType.HOME) return
        track("push_page_arrive", msgId, payload)
    }

    /**
     * 检测通知授权状态是否翻转，翻转则上报一次；否则静默。
     */
    fun checkAndTrackSwitchStatus(enabled: Boolean) {
        val hasBaseline = CommonUtils.getBool(KEY_HAS_NOTIFY_BASELINE, false)
        // The first call only records a baseline and sends nothing; for example, storing true now
        // and later passing false sends "off" and stores false.
        if (!hasBaseline) {
            CommonUtils.putValue(KEY_HAS_NOTIFY_BASELINE, true)
            CommonUtils.putValue(KEY_LAST_NOTIFY_ENABLED, enabled)
            return
        }
        // The default is the current value, so a missing stored value counts as unchanged and
        // sends nothing.
        val last = CommonUtils.getBool(KEY_LAST_NOTIFY_ENABLED, enabled)
        if (last == enabled) return
        CommonUtils.putValue(KEY_LAST_NOTIFY_ENABLED, enabled)
        val statusStr = if (enabled) "on" else "off"
        SensorsManager.track("push_switch_status") {
            put("status", statusStr)
        }
    }

    private fun track(event: String, msgId: String?, payload: PushJumpPayload) {
        val jumpTypeStr = payload.jumpTypeWire()
        SensorsManager.track(event) {
            put("msg_id", msgId ?: "")
            put("jump_type", jumpTypeStr)
            // VIP_PAGE and HOME events carry no target field, and a null msgId is sent as an empty
            // string.
            when (payload.jumpType) {
                PushJumpPayload.JumpType.PLAY_PAGE -> put("target_id", payload.targetId)
                PushJumpPayload.JumpType.WEB_PAGE -> put("target_url", payload.targetUrl)
                else -> Unit
            }
        }
    }

    companion object {
        private const val TAG = "PushTracker"
        private const val KEY_HAS_NOTIFY_BASELINE = "jpush_has_notify_baseline"
        private const val KEY_LAST_NOTIFY_ENABLED = "jpush_last_notify_enabled"

        /**
         * SYNCHRONIZED makes concurrent first accesses share one instance.
         */
        val instance: PushTracker by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            PushTracker()
        }
    }
}

/** Kotlin 侧友好的全局访问入口。 */
val pushTracker: PushTracker by lazy { PushTracker.instance }

/**
 * The when has no else, so a new JumpType constant will not compile until it gets a wire string
 * here; HOME sends an empty string.
 */
fun PushJumpPayload.jumpTypeWire(): String = when (jumpType) {
    PushJumpPayload.JumpType.PLAY_PAGE -> "play_page"
    PushJumpPayload.JumpType.WEB_PAGE -> "web_page"
    PushJumpPayload.JumpType.VIP_PAGE -> "vip_page"
    PushJumpPayload.JumpType.HOME -> ""
}
