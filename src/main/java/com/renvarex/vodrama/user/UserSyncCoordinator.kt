/*
 * When the network returns, runs a refresh of profile and relate data that is gated on the session
 * token, and cancels any earlier sync job first.
 */
package com.renvarex.vodrama.user

import account.AccountUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * 用户同步协调器：负责网络恢复后的 token 检查、用户信息刷新和关联缓存同步。
 */
class UserSyncCoordinator(
    private val scope: CoroutineScope,
    val session: AccountUtils,
    val profile: UserProfileManager,
    val relate: UserRelateManager
) {
    var syncJob: Job? = null

    /**
     * 网络恢复时执行同步，避免旧任务重入。
     */
    fun onNetworkAvailable() {
        syncJob?.cancel()
        syncJob = null
        // Cancelling this job stops only the token check and the calls it makes. Requests it has
        // already started run in UserApiLauncher's scope and keep going.
        syncJob = scope.launch {
            if (session.hasEffectiveToken()) {
                profile.refreshUserInfo()
                relate.refreshUserRelate()
            }
        }
    }

    /**
     * 网络断开时取消同步任务。
     */
    fun networkLostCancelSync() {
        syncJob?.cancel()
        syncJob = null
    }
}
