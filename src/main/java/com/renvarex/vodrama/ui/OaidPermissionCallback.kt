/*
 * Handles the result of the OAID permission screen opened from SplashActivity: it reports an
 * oaid_permission_result event, then asks the activity's view model to fetch the OAID again.
 */
package com.renvarex.vodrama.ui

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.renvarex.vodrama.base.point.SensorsEventProperties
import com.renvarex.vodrama.base.point.SensorsManager

class OaidPermissionCallback(private val activity: SplashActivity) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        // The result code is sent as text; for example, RESULT_OK arrives as "-1".
        SensorsManager.trackWithBuilder("oaid_permission_result",oaidPermissionResultBuilder(result))
        activity.viewModel.getOaId(true)
    }
}

/** The properties of the "oaid_permission_result" event: the settings screen's result code. */
fun oaidPermissionResultBuilder(result: ActivityResult): SensorsEventProperties.() -> Unit = {
    putString("resultCode", result.resultCode.toString())
}
