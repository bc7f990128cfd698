/*
 * Builds the user-related handlers around one shared UserApiLauncher and one main-thread scope,
 * then listens for network changes so UserSyncCoordinator can react. All of this happens when the
 * singleton instance is first created. NetRepository is resolved from Koin inside the constructor.
 * isYoungApp reads a stored flag from MMKV and does not need the instance.
 */
package com.renvarex.vodrama.base.manager

import account.AccountUtils
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Build
import com.tencent.mmkv.MMKV
import com.renvarex.vodrama.app.MyApp
import com.renvarex.vodrama.net.NetRepository
import com.renvarex.vodrama.user.ComplianceConfigManager
import com.renvarex.vodrama.user.UserApiLauncher
import com.renvarex.vodrama.user.UserInteractionRepository
import com.renvarex.vodrama.user.UserNetworkCallback
import com.renvarex.vodrama.user.UserProfileManager
import com.renvarex.vodrama.user.UserRelateManager
import com.renvarex.vodrama.user.UserSyncCoordinator
import com.renvarex.vodrama.util.CommonUtils
import org.koin.java.KoinJavaComponent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableSharedFlow

class UserManager {
    /**
     * Shared by the launcher, UserRelateManager and UserSyncCoordinator, so their coroutines run
     * on the main thread.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    val sessionHandler: UserProfileManager
    val syncHandler: UserRelateManager
    val logoutHandler: ComplianceConfigManager
    val interactionRepository: UserInteractionRepository
    val networkSync: UserSyncCoordinator
    /**
     * Passed to UserSyncCoordinator as its session.
     */
    val networkClient = AccountUtils(1)
    private var pendingValue: Any? = null

    private fun enablePendingOperations() {

    }

    init {
        // Calling .value resolves the dependency at once, so Koin must be started before instance
        // is first read.
        val appComponent: Lazy<NetRepository> = KoinJavaComponent.inject(NetRepository::class.java)
        // One shared flow is handed to the launcher as its page event flow.
        val pendingFlow = MutableSharedFlow<Any?>()
        val apiLauncher = UserApiLauncher(
            scope = scope,
            netRepository = appComponent.value,
            pageEventFlow = pendingFlow
        )
        // All four handlers share the same apiLauncher and therefore the same scope and
        // repository.
        sessionHandler = UserProfileManager(apiLauncher)
        syncHandler = UserRelateManager(apiLauncher, scope)
        logoutHandler = ComplianceConfigManager(apiLauncher)
        interactionRepository = UserInteractionRepository(apiLauncher) { enablePendingOperations() }
        // This must come after the profile and relate handlers are assigned, since both are passed
        // in.
        networkSync = UserSyncCoordinator(
            scope = scope,
            session = networkClient,
            profile = sessionHandler,
            relate = syncHandler
        )

        val cm = MyApp.appContext().getSystemService(ConnectivityManager::class.java)
        // Without a ConnectivityManager, no callback is registered and networkSync gets no network
        // events.
        if (cm != null) {
            val callback = UserNetworkCallback(networkSync)
            // On API 24 and above, the callback follows the default network; on older versions it
            // follows any network that offers internet capability.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                cm.registerDefaultNetworkCallback(callback)
            } else {
                cm.registerNetworkCallback(
                    NetworkRequest.Builder()
                        .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                        .build(),
                    callback
                )
            }
        }
    }

    companion object {
        /**
         * The synchronized lazy runs init once, so the callback is registered once per process.
         */
        val instance: UserManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            UserManager()
        }
        @JvmStatic
        fun isYoungApp(): Boolean {
                // Throws if CommonUtils.mmkv is null; a missing key reads as false.
                val mmkv: MMKV = CommonUtils.mmkv
                    ?: throw IllegalStateException("MMKVUtil not initialized. Call init(context) first.")
                return mmkv.decodeBool("IS_YOUNG_APP_FLAG", false)
        }
    }
}
