/*
 * Resolves a channel ID, preferring the value stored in MMKV under TF_CHANNEL_ID and falling back
 * to a built-in code, and reads the app's version name; a lazily created shared instance serves
 * both through the application context.
 */
package com.renvarex.vodrama.util

import android.content.Context
import com.renvarex.vodrama.app.MyApp
import kotlin.LazyThreadSafetyMode

class ChannelUtil {
    companion object {
        val instance: ChannelUtil by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) { ChannelUtil() }

        @JvmStatic
        fun getChannelId(context: Context): String {
            // Throws when MMKVUtil.mmkv is null, so MMKV must be set up first.
            val mmkv = MMKVUtil.mmkv
                ?: throw IllegalStateException("MMKVUtil not initialized. Call init(context) first.")
            val channelId = mmkv.decodeString("TF_CHANNEL_ID", "") ?: ""
            if (channelId.isNotEmpty()) {
                return channelId
            }
            //兜底，如果mmkv没有获取到，使用内置的渠道号
            val channelCodeServer = 600004.toString()
            val channelCodeLocal = if (channelCodeServer.isBlank()) {
                "279000"
            } else {
                channelCodeServer
            }
            return channelCodeLocal
        }
    }

    val channel: String
        get() = getChannelId(MyApp.getInstance())

    fun getAppVersionName(): String {
        val context = MyApp.getInstance()
        // Any failure yields an empty string instead of an exception.
        try {
            val pi = context.packageManager.getPackageInfo(context.packageName, 0)
            return pi.versionName ?: ""
        } catch (e: Throwable) {

        }
        return ""
    }

}
