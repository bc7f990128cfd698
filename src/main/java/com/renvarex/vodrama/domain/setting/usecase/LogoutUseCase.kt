/*
 * Logs the user out on the server and, only when the result is a SuccessResult, tears down local
 * session state: it removes the JPush alias if push is initialized, sets login status to false,
 * clears the cached user info in memory and in MMKV, emits null to the user info flow and cancels
 * the sync job. The server result is returned either way.
 */
package com.renvarex.vodrama.domain.setting.usecase

import android.content.Context

import app.common.AppContextHolder

import cn.jpush.android.api.JPushInterface

import com.renvarex.vodrama.base.BaseResult
import com.renvarex.vodrama.base.SuccessResult
import com.renvarex.vodrama.base.wrapRequestNullable
import com.renvarex.vodrama.base.manager.JPushManagerProvider
import com.renvarex.vodrama.base.manager.UserManagerProvider
import com.renvarex.vodrama.net.NetRepository
import com.renvarex.vodrama.util.MmkvUtil

class LogoutUseCase(val netRepository: NetRepository) {
  suspend operator fun invoke(): BaseResult {
    val result = netRepository.wrapRequestNullable {
      logout()
    } as BaseResult

    // 仅在服务端注销成功后才清理本地状态，否则保持用户会话不变
    if (result is SuccessResult) {
      val userManager = UserManagerProvider.getUserManager()
      val jPushManager = JPushManagerProvider.getJPushManager()
      val context: Context = AppContextHolder.getContext()
      // 解绑极光推送别名
      if (jPushManager.isInitialized) {
        // Each alias deletion takes a fresh sequence number from the shared counter.
        val sequence = jPushManager.sequence.incrementAndGet()
        JPushInterface.deleteAlias(context.applicationContext, sequence)
      }
      userManager.networkClient.loginStatus.setValue(false)

      // 清除本地缓存的用户信息
      val userStore = userManager.sessionHandler
      userStore.userInfo = null
      userStore.initialized = false
      val key = userStore.cacheKey
      // This throws when MMKV is unset, after userInfo and initialized have already been cleared.
      val mmkv = MmkvUtil.mmkv
        ?: throw IllegalStateException("MMKVUtil not initialized. Call init(context) first.")
      mmkv.removeValueForKey(key)
      userStore.api.emitTo(userStore.userInfoFlow, null)

      // 停止用户信息同步任务
      val userInfoSync = userManager.networkSync
      userInfoSync.syncJob?.cancel()
      userInfoSync.syncJob = null
    }
    return result
  }
}
