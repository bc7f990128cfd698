/*
 * Turns a push notification's JSON extras into a typed jump target and back again. parse reads the
 * snake_case keys and picks a JumpType. It falls back to HOME when the input is blank, can't be
 * parsed, names an unknown type or lacks its target. decodeUrl percent-decodes web targets that
 * are not already plain URLs. toExtrasJson writes the same keys, so a payload built by parse can
 * be serialized and parsed again to the same jump.
 */
package com.renvarex.vodrama.push

import java.net.URLDecoder
import org.json.JSONObject

/**
 * 推送消息体解析（严格 snake_case）。
 *
 * ```json
 * {"jump_type":"play_page","target_id":"123456","msg_id":"10086"}
 * {"jump_type":"web_page","target_url":"https%3A%2F%2Fwww.example.com%2Factivity%2F1","msg_id":"10086"}
 * {"jump_type":"vip_page","msg_id":"10086"}
 * ```
 */
data class PushJumpPayload(
    val jumpType: JumpType,
    val targetId: String = "",
    val targetUrl: String = "",
    val msgId: String = ""
) {
    /**
     * HOME is the fallback destination for anything parse cannot route.
     */
    enum class JumpType {
        PLAY_PAGE,
        WEB_PAGE,
        VIP_PAGE,
        HOME
    }

    companion object {
        private const val KEY_JUMP_TYPE = "jump_type"
        private const val KEY_TARGET_ID = "target_id"
        private const val KEY_TARGET_URL = "target_url"
        private const val KEY_MSG_ID = "msg_id"

        const val TYPE_PLAY = "play_page"
        const val TYPE_WEB = "web_page"
        const val TYPE_VIP = "vip_page"

        /**
         * A non-blank msgId argument takes priority over the msg_id inside the JSON. On the
         * failure path, only the argument survives.
         */
        fun parse(extras: String?, msgId: String? = null): PushJumpPayload {
            if (extras.isNullOrBlank()) {
                return PushJumpPayload(JumpType.HOME, msgId = msgId.orEmpty())
            }
            // Malformed text or a non-object root makes JSONObject throw, and getOrElse turns that
            // into a HOME payload.
            return runCatching {
                val root = JSONObject(extras.trim())
                val resolvedMsgId = if (!msgId.isNullOrBlank()) msgId else root.optString(KEY_MSG_ID).orEmpty()
                when (root.optString(KEY_JUMP_TYPE).trim()) {
                    TYPE_PLAY -> {
                        val vid = root.optString(KEY_TARGET_ID).trim()
                        // Example: {"jump_type":"play_page"} with no target_id gives HOME, not
                        // PLAY_PAGE with an empty id.
                        if (vid.isEmpty()) PushJumpPayload(JumpType.HOME, msgId = resolvedMsgId)
                        else PushJumpPayload(JumpType.PLAY_PAGE, targetId = vid, msgId = resolvedMsgId)
                    }
                    TYPE_WEB -> {
                        val rawUrl = root.optString(KEY_TARGET_URL).trim()
                        // An empty URL after decoding falls back to HOME, just as a missing
                        // target_id does.
                        val url = decodeUrl(rawUrl)
                        if (url.isEmpty()) PushJumpPayload(JumpType.HOME, msgId = resolvedMsgId)
                        else PushJumpPayload(JumpType.WEB_PAGE, targetUrl = url, msgId = resolvedMsgId)
                    }
                    TYPE_VIP -> PushJumpPayload(JumpType.VIP_PAGE, msgId = resolvedMsgId)
                    else -> PushJumpPayload(JumpType.HOME, msgId = resolvedMsgId)
                }
            }.getOrElse {
                PushJumpPayload(JumpType.HOME, msgId = msgId.orEmpty())
            }
        }

        private fun decodeUrl(raw: String): String {
            if (raw.isEmpty()) return ""
            return runCatching {
                if (raw.startsWith("http://") || raw.startsWith("https://") || raw.startsWith("file://")) {
                    raw
                } else {
                    URLDecoder.decode(raw, Charsets.UTF_8.name())
                }
            }.getOrElse { raw }
        }

        /**
         * HOME writes no jump_type, which parse maps back to HOME. msg_id is left out when blank.
         */
        fun toExtrasJson(payload: PushJumpPayload): String {
            return JSONObject().apply {
                if (payload.msgId.isNotBlank()) put(KEY_MSG_ID, payload.msgId)
                when (payload.jumpType) {
                    JumpType.PLAY_PAGE -> {
                        put(KEY_JUMP_TYPE, TYPE_PLAY)
                        put(KEY_TARGET_ID, payload.targetId)
                    }
                    JumpType.WEB_PAGE -> {
                        put(KEY_JUMP_TYPE, TYPE_WEB)
                        put(KEY_TARGET_URL, payload.targetUrl)
                    }
                    JumpType.VIP_PAGE -> put(KEY_JUMP_TYPE, TYPE_VIP)
                    JumpType.HOME -> {}
                }
            }.toString()
        }
    }
}
