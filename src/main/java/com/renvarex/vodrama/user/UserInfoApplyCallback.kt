/*
 * Applies freshly fetched user info to the profile manager: stores it, marks the manager
 * initialized, caches it as JSON in MMKV, logs the id into analytics, binds a push alias for
 * positive ids and emits it on userInfoFlow.
 */
package com.renvarex.vodrama.user

import com.renvarex.vodrama.base.point.SensorsManager
import com.renvarex.vodrama.base.manager.JPushManagerProvider
import com.renvarex.vodrama.ui.model.UserInfoBean
import com.renvarex.vodrama.util.MmkvUtil
import app.common.AppContextHolder

class UserInfoApplyCallback(private val manager: UserProfileManager) : (UserInfoBean) -> Unit {
    override fun invoke(userInfo: UserInfoBean) {
        val oldInfo = manager.userInfo
        // Only a change from earlier known info emits on refreshFlow, with true when the new
        // vipStatus is 2; the first load never does.
        if (oldInfo != null && oldInfo.vipStatus != userInfo.vipStatus) {
            manager.userInfo = userInfo
            manager.api.emitTo(manager.refreshFlow, userInfo.vipStatus == 2)
        }
        manager.userInfo = userInfo
        manager.initialized = true
        MmkvUtil.putValue(manager.cacheKey, MmkvUtil.toJsonString(userInfo))
        SensorsManager.login(userInfo.id.toString())
        if (userInfo.id > 0) {
            JPushManagerProvider.getJPushManager().bindAlias(
                AppContextHolder.getContext(),
                userInfo.id.toString(),
            )
        }
        manager.api.emitTo(manager.userInfoFlow, userInfo)
    }
}
