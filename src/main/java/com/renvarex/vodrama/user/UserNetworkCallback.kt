/*
 * Reacts to connectivity changes by switching the drama report manager's reporting flag and by
 * starting or cancelling the user sync in UserSyncCoordinator.
 */
package com.renvarex.vodrama.user

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import com.renvarex.vodrama.base.manager.DramaReportManagerProvider

internal class UserNetworkCallback(
    private val syncCoordinator: UserSyncCoordinator
) : ConnectivityManager.NetworkCallback() {
    /**
     * 网络可用时恢复上报并重新发起同步。
     */
    override fun onAvailable(network: Network) {
        val reportManager = DramaReportManagerProvider.getDramaReportManager()
        // Reading the old flag first means reportCachedOnce runs only when reporting switches from
        // disabled to enabled. Repeated onAvailable calls while reporting is already enabled do
        // not call it again.
        val wasEnabled = reportManager.reportEnabled
        reportManager.reportEnabled = true
        if (!wasEnabled) {
            reportManager.reportCachedOnce()
        }
        syncCoordinator.onNetworkAvailable()
    }

    /**
     * 网络断开时取消同步任务并关闭上报任务。
     */
    override fun onLost(network: Network) {
        DramaReportManagerProvider.getDramaReportManager().reportEnabled = false
        syncCoordinator.networkLostCancelSync()
    }

    override fun onCapabilitiesChanged(network: Network, networkCapabilities: NetworkCapabilities) {
        // 网络能力变化时不做处理
    }
}
