/*
 * Collects user-info values for SplashActivity: each non-null value that arrives while the
 * activity is alive marks login finished, logs the user id into SensorsManager, flushes its init
 * cache, and then runs the jump check with false.
 */
package com.renvarex.vodrama.ui

import com.renvarex.vodrama.base.point.SensorsManager
import com.renvarex.vodrama.ui.model.UserInfoBean
import com.renvarex.vodrama.util.CommonUtils
import kotlinx.coroutines.flow.FlowCollector

class UserInfoCollector(private val activity: SplashActivity) : FlowCollector<UserInfoBean?> {
    override suspend fun emit(value: UserInfoBean?) {
        if (value == null || CommonUtils.isActivityDead(activity)) return

        activity.apply {
            loginFinished = true
        }
        SensorsManager.login(value.id.toString())
        SensorsManager.flushInitCache()
        activity.checkAndJump(false)
    }
}
