/*
 * Works out the device's current network type, Wi-Fi flag and local IPv4 address, then stores them
 * as key-value entries for later reporting. The companion object does the work. currentNetwork
 * reads ConnectivityManager and TelephonyManager, then calls getLocalIp for an address.
 * reportNetworkOnce reads the network only when isReadmeShown is true, and passes the resulting
 * NetworkState to saveNetworkInfo.
 */
package com.renvarex.vodrama.base.point

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.wifi.WifiManager
import android.os.Build
import android.telephony.TelephonyManager
import app.common.AppContextHolder
import com.renvarex.vodrama.util.CommonUtils
import com.renvarex.vodrama.util.KvStoreUtil
import java.net.Inet4Address
import java.net.NetworkInterface
import java.util.concurrent.atomic.AtomicBoolean

/**
 * 上报网络类型配置
 */
class NetworkTypeReporter {

    val reportedOnce = AtomicBoolean(false)

    @Volatile
    var ipCache: String? = null

    companion object {

        /**
         * Single shared instance, created on first access under a lock so that concurrent callers
         * get the same object.
         */
        val instanceLazy =
            lazy(LazyThreadSafetyMode.SYNCHRONIZED) { NetworkTypeReporter() }

        fun currentNetwork(
        ): NetworkState {
            val app = AppContextHolder.getAppContext()
            val cm = app.getSystemService(ConnectivityManager::class.java)

            // If cm is null, or no capabilities come back for the active network, caps is null and
            // the type ends as UNKNOWN.
            val activeNetwork = cm?.activeNetwork
            val caps = cm?.getNetworkCapabilities(activeNetwork)

            // Wi-Fi is checked before cellular, so a network with both transports reports WIFI.
            val isWifi = caps?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true
            val hasCellular = caps?.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) == true

            val networkType = when {
                isWifi -> "WIFI"

                hasCellular -> {
                    // 需要 READ_PHONE_STATE 权限；拿不到就退化为 CELLULAR
                    runCatching {
                        val tm = app.getSystemService(TelephonyManager::class.java)
                        // From Android N the data network type is read, and older releases use
                        // networkType. A null TelephonyManager gives null, which falls to the else
                        // branch as CELLULAR.
                        when (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) tm?.dataNetworkType else tm?.networkType) {
                            TelephonyManager.NETWORK_TYPE_1xRTT,
                            TelephonyManager.NETWORK_TYPE_CDMA,
                            TelephonyManager.NETWORK_TYPE_EDGE,
                            TelephonyManager.NETWORK_TYPE_IDEN,
                            TelephonyManager.NETWORK_TYPE_GPRS -> "2G"

                            TelephonyManager.NETWORK_TYPE_EVDO_A,
                            TelephonyManager.NETWORK_TYPE_EVDO_B,
                            TelephonyManager.NETWORK_TYPE_HSDPA,
                            TelephonyManager.NETWORK_TYPE_HSPA,
                            TelephonyManager.NETWORK_TYPE_HSPAP,
                            TelephonyManager.NETWORK_TYPE_HSUPA,
                            TelephonyManager.NETWORK_TYPE_UMTS,
                            TelephonyManager.NETWORK_TYPE_EHRPD,
                            TelephonyManager.NETWORK_TYPE_EVDO_0 -> "3G"

                            TelephonyManager.NETWORK_TYPE_LTE -> "4G"

                            TelephonyManager.NETWORK_TYPE_NR -> "5G"
                            else -> "CELLULAR"
                        }
                    }.getOrElse { "CELLULAR" }
                }

                // A network with capabilities but neither Wi-Fi nor cellular transport, such as
                // Ethernet, reports OTHER.
                caps != null -> "OTHER"
                else -> "UNKNOWN"
            }

            // Any exception from the IP lookup yields a null ip instead of failing the whole read.
            val ip = runCatching { getLocalIp(app, isWifi) }.getOrDefault(null)

            return NetworkState(
                type = networkType,
                isWifi = isWifi,
                ip = ip,
            )
        }

        /**
         * Uses the Wi-Fi address when on Wi-Fi. Otherwise, or when that address reads as 0, it
         * scans the network interfaces. It returns null if no address is found or the scan throws.
         */
        private fun getLocalIp(context: Context, isWifi: Boolean): String? {
            if (isWifi) {
                val ipInt = runCatching {
                    val wm = context.getSystemService(WifiManager::class.java)
                    wm?.connectionInfo?.ipAddress ?: 0
                }.getOrDefault(0)
                // 0 means no address was available, so control falls through to the interface
                // scan.
                if (ipInt != 0) {
                    // The int holds the lowest byte first: 0x0100A8C0 gives 192, 168, 0 and 1,
                    // joined as 192.168.0.1.
                    val b1 = ipInt and 0xff
                    val b2 = ipInt shr 8 and 0xff
                    val b3 = ipInt shr 16 and 0xff
                    val b4 = ipInt shr 24 and 0xff
                    return listOf(b1, b2, b3, b4).joinToString(".")
                }
            }

            // 通用兜底：遍历网卡拿一个非回环 IPv4
            return runCatching {
                // This return exits getLocalIp itself, because runCatching is inline.
                val ifaces = NetworkInterface.getNetworkInterfaces() ?: return null
                while (ifaces.hasMoreElements()) {
                    val nif = ifaces.nextElement()
                    val addrs = nif.inetAddresses ?: continue
                    while (addrs.hasMoreElements()) {
                        val addr = addrs.nextElement()
                        // The first match in the interface enumeration order wins, so the result
                        // depends on that order.
                        if (addr is Inet4Address && !addr.isLoopbackAddress) {
                            val hostAddress = addr.hostAddress
                            if (!hostAddress.isNullOrBlank() && hostAddress != "127.0.0.1") return hostAddress
                        }
                    }
                }
                null
            }.getOrNull()
        }

        /**
         * Returns true only after first_show_readme has been stored as false. A missing key reads
         * as true and so returns false. Throws if the store was never set up.
         */
        fun isReadmeShown(): Boolean {
            val kv = KvStoreUtil.mmkv
                ?: throw IllegalStateException("SPUtil not initialized. Call init(context) first.")
            val value = kv.decodeBool("first_show_readme", true)
            return !value
        }

        /**
         * Each call that passes the readme check reads the network again and overwrites the saved
         * values.
         */
        fun reportNetworkOnce(tag: String) {
            val readmeShown = isReadmeShown()
            if (!readmeShown) {
                return
            }
            val info = currentNetwork()
            saveNetworkInfo(info)
        }

        /**
         * A null ip is saved as an empty string. has_cache marks that a snapshot has been written.
         */
        fun saveNetworkInfo(info: NetworkState) {
            CommonUtils.putValue("sensors_network_type", info.type)
            CommonUtils.putValue("sensors_network_wifi", info.isWifi)
            CommonUtils.putValue("sensors_network_ip", info.ip ?: "")
            CommonUtils.putValue("sensors_network_has_cache", true)
        }
    }

}
