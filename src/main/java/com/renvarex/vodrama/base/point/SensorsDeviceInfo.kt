/*
 * Builds one flat JSONObject of user, device, app, network and screen fields for analytics events.
 * Network fields come from a stored snapshot when one exists; otherwise NetworkTypeReporter is
 * asked and its answer is saved for later calls. The IMEI is read only when READ_PHONE_STATE is
 * granted. It tries the platform getter first and then probes per-slot, and the key is left out
 * when nothing is found.
 */
package com.renvarex.vodrama.base.point

import android.Manifest
import android.app.Application
import android.os.Build
import android.provider.Settings
import android.telephony.TelephonyManager
import app.res.StringResourceIds
import com.renvarex.vodrama.app.MyApp
import com.renvarex.vodrama.base.manager.UserManagerProvider
import com.renvarex.vodrama.util.CommonUtils
import com.renvarex.vodrama.util.KvStoreUtil
import org.json.JSONObject

class SensorsDeviceInfo internal constructor() {
    fun buildDeviceInfo(context: Application): JSONObject {
        val appContext = context.applicationContext
        val displayMetrics = appContext.resources.displayMetrics
        val screenWidth = displayMetrics.widthPixels
        val screenHeight = displayMetrics.heightPixels
        // When isReadmeShown() is false, neither the store nor the reporter is touched, and the
        // event reports type UNKNOWN, wifi false and no ip.
        val networkInfo = if (!NetworkTypeReporter.isReadmeShown()) {
            NetworkState("UNKNOWN", false, null)
        } else {
            // 使用缓存网络类型
            val cached = if (CommonUtils.getBool(
                    "sensors_network_has_cache",
                    false
                )
            ) {
                val type = CommonUtils.getString(
                    "sensors_network_type",
                    ""
                )
                val isWifi = CommonUtils.getBool(
                    "sensors_network_wifi",
                    false
                )
                // An empty stored ip becomes null, so the ip key is omitted from the result.
                val ip = CommonUtils.getString(
                    "sensors_network_ip",
                    ""
                ).ifBlank { null }
                // A blank stored type counts as no cache even when the has-cache flag is true,
                // which forces a fresh read below.
                if (type.isNotBlank()) NetworkState(type, isWifi, ip) else null
            } else {
                null
            }
            // Only a fresh read is persisted through saveNetworkInfo; after that, the stored
            // values are reused on later calls as long as the flag and type stay set.
            cached ?: NetworkTypeReporter.currentNetwork()
                .also { NetworkTypeReporter.saveNetworkInfo(it) }
        }
        val hasPhonePermission =
            CommonUtils.hasPermission(Manifest.permission.READ_PHONE_STATE)
        val telephonyManager =
            appContext.getSystemService(TelephonyManager::class.java)
        // Without a telephony service or the phone-state permission, the IMEI stays null and its
        // key is skipped.
        val imei = if (telephonyManager == null || !hasPhonePermission) {
            null
        } else {
            // runCatching turns any exception from the getters or the slot probe into null. An
            // empty or null primary value falls through to getImeiFromSlots.
            runCatching {
                (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    telephonyManager.imei
                } else {
                    @Suppress("DEPRECATION") telephonyManager.deviceId
                })
                    .takeUnless { it.isNullOrEmpty() } ?: getImeiFromSlots(telephonyManager)
            }.getOrNull()
        }

        return JSONObject().apply {
            // Falls back to -1 when no user info is present.
            put("user_id", UserManagerProvider.getUserManager().sessionHandler.userInfo?.id ?: -1)
            put(
                "device_id",
                KvStoreUtil.getString("device_id")
            )
            put(
                "oaid",
                KvStoreUtil.getString("oaid_id")
            )
            put(
                "android_id",
                KvStoreUtil.getString("android_id")
                    .ifEmpty {
                        // The stored android_id is preferred. Settings.Secure is queried only when
                        // it is empty, and a null result or any exception there yields an empty
                        // string.
                        runCatching {
                            Settings.Secure.getString(
                                appContext.contentResolver,
                                Settings.Secure.ANDROID_ID
                            ) ?: ""
                        }.getOrDefault("")
                    }
            )
            put("platform", "Android")
            put("app_id", "com.renvarex.fan")
            put("app_name", MyApp.instance.getString(StringResourceIds.app_name))
            put("version_code", "1.2.7")
            // Unlike the other keys, imei is written only when it has a value.
            if (!imei.isNullOrEmpty()) {
                put("imei", imei)
            }
            put("os", "Android")
            put("os_version", Build.VERSION.RELEASE ?: "")
            put("brand", Build.BRAND ?: "")
            put("model", Build.MODEL ?: "")
            put("manufacturer", Build.MANUFACTURER ?: "")
            put("network_type", networkInfo.type)
            put("wifi", networkInfo.isWifi)
            // The ip key is present only when the snapshot carries one.
            networkInfo.ip?.let { put("ip", it) }
            put("screen_width", screenWidth)
            put("screen_height", screenHeight)
        }
    }

    /**
     * Calls getImei(int) for slots 0 and 1 and returns the first non-empty value, then tries the
     * no-argument getImei. A missing method moves on to the next attempt, while any other
     * Throwable, such as one wrapped by invoke, ends the search with null.
     */
    @Suppress("DiscouragedPrivateApi")
    private fun getImeiFromSlots(manager: TelephonyManager): String? {
        return try {
            val clazz = manager.javaClass
            try {
                val method = clazz.getMethod("getImei", Int::class.javaPrimitiveType)
                for (i in 0 until 2) {
                    val result = method.invoke(manager, i) as? String
                    if (!result.isNullOrEmpty()) return result
                }
            } catch (_: NoSuchMethodException) {
            }
            try {
                val method = clazz.getMethod("getImei")
                val result = method.invoke(manager) as? String
                if (!result.isNullOrEmpty()) return result
            } catch (_: NoSuchMethodException) {
            }
            null
        } catch (_: Throwable) {
            null
        }
    }

}
