/*
 * Stores a debug switch for the cashier login page in MMKV. Reads honor it only when the channel
 * name is "xiaomi"; on every other channel they return false.
 */
package com.renvarex.vodrama.base.manager

import com.renvarex.vodrama.net.debugChannlName
import com.renvarex.vodrama.util.MMKVUtil
import kotlin.LazyThreadSafetyMode

// DevPushH5DebugHelper: 仅 Xiaomi DEBUG 使用：跳收银台登录页开关
class DevPushH5DebugHelper {
    companion object {
        val instance : Lazy<DevPushH5DebugHelper> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { DevPushH5DebugHelper() }

        var isCashierLoginEnabled: Boolean
            get() {
                if (debugChannlName != "xiaomi") return false
                val mmkv = MMKVUtil.mmkv
                    ?: throw IllegalStateException("MMKVUtil not initialized. Call init(context) first.")
                return mmkv.decodeBool("dev_push_h5_cashier_login_enabled", false)
            }
            set(value) {
                MMKVUtil.mmkv?.encode("dev_push_h5_cashier_login_enabled", value)
            }
    }
}
