/*
 * After a 400 ms pause, checks whether the active network offers internet access and, if so, may
 * reload the profile and relate data through the coordinator. The reload runs only when no session
 * sync is in progress, the account is logged in, a non-empty token is stored and the profile is
 * not yet initialized.
 */
package com.renvarex.vodrama.user

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import app.common.AppContextHolder
import com.renvarex.vodrama.util.KvStoreUtil
import account.AccountUtils
import kotlinx.coroutines.delay

class NetworkAvailableSync(private val coordinator: UserSyncCoordinator) {
    suspend fun run() {
        delay(400)
        val context = AppContextHolder.getContext()
        val networkCapabilities = context.getSystemService(ConnectivityManager::class.java)?.let { connectivityManager ->
            connectivityManager.activeNetwork?.let { connectivityManager.getNetworkCapabilities(it) }
        }
        // A missing ConnectivityManager, no active network or no capabilities each yield null,
        // which counts as no sync.
        val shouldSync = networkCapabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true
        if (shouldSync) {
            val manager = coordinator.profile
            val isSyncing = coordinator.session.isSyncing
            val isLogin = AccountUtils.isLoggedIn()
            val hasStoredToken = KvStoreUtil.getString("token").length > 0
            if (!isSyncing && isLogin && hasStoredToken && !manager.initialized) {
                coordinator.profile.refreshUserInfo()
                coordinator.relate.refreshUserRelate()
            }
        }
    }
}
