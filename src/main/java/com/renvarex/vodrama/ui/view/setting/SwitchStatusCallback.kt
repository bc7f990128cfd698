/*
 * When a launched activity returns, whatever its result code, refreshes the push switch first and
 * then reports the current system notification state to pushTracker.
 */
package com.renvarex.vodrama.ui.view.setting

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.renvarex.vodrama.push.pushTracker
import notification.NotificationEnableTracker

class SwitchStatusCallback(val activity: SettingActivity) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        activity.refreshPushSwitch()
        pushTracker.checkAndTrackSwitchStatus(NotificationEnableTracker(activity).isEnabled())
    }
}
