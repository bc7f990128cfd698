/*
 * Wraps a MainActivity as a no-argument callback that opens notification settings through its
 * notifySettingsLauncher.
 */
package com.renvarex.vodrama.ui.view.main

import com.renvarex.vodrama.push.pushNotifyGuideHelper

class MainActivityNotifySettingsAction(
    private val activity: MainActivity,
) : () -> Unit {

    override fun invoke() {
        pushNotifyGuideHelper.openAppNotificationSettings(activity, activity.notifySettingsLauncher)
    }
}
