package com.renvarex.vodrama.ui

import androidx.activity.result.ActivityResult
import com.renvarex.vodrama.base.point.SensorsManager
import d.a_2

class OaidPermissionCallback(private val activity: SplashActivity) : a_2<ActivityResult> {
    override fun a(result: ActivityResult) {
        // The OAID is fetched again whatever the permission result was.
        SensorsManager.trackWithBuilder("oaid_permission_result",oaidPermissionResultBuilder(result))
        activity.getViewModel().getOaId(true)
    }
}
