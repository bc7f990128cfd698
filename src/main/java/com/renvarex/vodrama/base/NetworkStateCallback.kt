/*
 * Turns ConnectivityManager events into calls on one of three owners, chosen by type: an
 * activity's onNetworkChanged, a fragment's visibility callback, or NetworkTypeReporter's one-off
 * reports. For fragment owners, updateConnected keeps the last state on the fragment itself.
 * Repeated identical events are therefore dropped, and only real changes reach the UI thread
 * through FragmentRunnable in mode 1. Connectivity is judged by NET_CAPABILITY_VALIDATED, not by
 * mere availability.
 */
package com.renvarex.vodrama.base

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import com.renvarex.vodrama.base.point.NetworkTypeReporter
import android.os.Handler
import android.os.Looper

/**
 * type picks the behaviour and fixes what owner must be: 0 needs a BaseBindActivity, 1 a
 * BaseBindFragment, 2 a NetworkTypeReporter. Other values post updateConnected or only call
 * super.
 */
class NetworkStateCallback(val type: Int, val owner: Any) : ConnectivityManager.NetworkCallback() {
    // 网络连通状态变化时，在主线程通知fragment
    fun updateConnected(connected: Boolean) {
        val fragment = owner as BaseBindFragment<*>
        // Drops duplicate reports. For example, after onLost stored false, a following
        // capabilities change that also gives false returns here without posting anything.
        if (fragment.lastNetworkConnected == connected) return
        fragment.lastNetworkConnected = connected
        // The new state is stored before delivery, so with no attached activity the change is
        // recorded but never delivered. Mode 1 makes FragmentRunnable recheck isAdded and the
        // binding when it finally runs.
        fragment.activity?.runOnUiThread(FragmentRunnable(fragment,connected,1))
    }

    override fun onAvailable(network: Network) {
        // Types 0 and 1 do not report a connection here, so their owners learn of connected=true
        // only from a validated onCapabilitiesChanged.
        when(type){
            0->{
                //不回调
            }
            1->{
                //回调
                super.onAvailable(network)
            }
            2->{
                //begin:埋点
                NetworkTypeReporter.reportNetworkOnce("onAvailable")
            }
            else->{
                //回调
                val task = Runnable { updateConnected(true) }
                // The change is handed to updateConnected on the main thread instead of being
                // handled on the ConnectivityManager callback thread.
                Handler(Looper.getMainLooper()).post(task)
            }
        }

    }

    override fun onLost(network: Network) {
        when(type){
            0->{
                val activity = owner as BaseBindActivity<*>
                activity.onNetworkChanged(false)
            }
            1->{
                //回调
                super.onLost(network)
                updateConnected(false)
            }
            2->{
                //begin:埋点
                NetworkTypeReporter.reportNetworkOnce("onLost")
            }
            else->{
                val task = Runnable { updateConnected(false) }
                Handler(Looper.getMainLooper()).post(task)
            }
        }
    }

    override fun onCapabilitiesChanged(
        network: Network,
        networkCapabilities: NetworkCapabilities
    ) {
        when(type){
            0->{
                val activity = owner as BaseBindActivity<*>
                // A network that is up but not yet validated reports false here, and reports true
                // once validation succeeds.
                val hasInternet = networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
                activity.onNetworkChanged(hasInternet)
            }
            1->{
                //回调
                super.onCapabilitiesChanged(network, networkCapabilities)
                updateConnected(networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED))
            }
            2->{
                // 记录网络类型变化
                val ipType = when {
                    networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> "WIFI"
                    networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> "CELLULAR"
                    networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> "ETHERNET"
                    networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN) -> "VPN"
                    else -> "OTHER"
                }
                val manager = owner as NetworkTypeReporter
                // Reports only when the transport label changes. The first event, while ipCache is
                // still null, logs something like onCapabilitiesChanged:null->WIFI, because a null
                // old value prints as null.
                if(manager.ipCache==null||manager.ipCache!=ipType){
                    val old = manager.ipCache
                    manager.ipCache = ipType
                    //begin:埋点
                    NetworkTypeReporter.reportNetworkOnce("onCapabilitiesChanged:${old}->${ipType}")
                }
            }
            else->{
                // Other type values take no action on capability changes beyond the base call.
                super.onCapabilitiesChanged(network, networkCapabilities)
            }
        }
    }
}
