/*
 * Handles switch changes on two screens, chosen by mode. Mode 0 expects an AboutActivity and
 * toggles a stored debug flag. Any other mode expects a SettingActivity and keeps the push switch
 * in line with the system notification permission. The activity is cast per mode, so a mismatched
 * pairing throws ClassCastException.
 */
package com.renvarex.vodrama.ui.view.setting

import android.widget.CompoundButton
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.renvarex.vodrama.base.BaseBindActivity
import com.renvarex.vodrama.base.manager.DevPushH5DebugHelperProvider
import com.renvarex.vodrama.net.debugChannlName
import com.renvarex.vodrama.push.pushNotifyGuideHelper
import com.renvarex.vodrama.util.MmkvUtil

class SettingSwitchListener(
    private val activity: BaseBindActivity<*>,
    private val mode: Int,
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        when (mode) {
            0 -> {
                val activity = activity as AboutActivity
                // The return value is discarded, so only the call itself has an effect.
                DevPushH5DebugHelperProvider.getDevPushH5DebugHelper()
                // The flag is stored only for one debug channel name, but the toast below is shown
                // either way.
                if ("xiaomi" == debugChannlName) {
                    MmkvUtil.putValue("dev_push_h5_cashier_login_enabled", isChecked)
                }
                val trueOrFalse =
                    if (isChecked) "已开启：推送 web 将打开本地 H5 收银台" else "已关闭：推送 web 使用运营下发链接"
                activity.showToast(trueOrFalse)
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView)
            }

            else -> {
                val activity = activity as SettingActivity
                // isPressed separates a user touch from programmatic setChecked calls, and the
                // latter are only reported to analytics.
                if (buttonView.isPressed) {
                    // The user's toggle is overridden: the switch is forced on when notifications
                    // are allowed. Otherwise it is forced off and the notification settings are
                    // opened through activity.notifyLauncher.
                    if (pushNotifyGuideHelper.areNotificationsEnabled(activity)) {
                        buttonView.isChecked = true
                        SensorsDataAutoTrackHelper.trackViewOnClick(buttonView)
                    } else {
                        buttonView.isChecked = false
                        pushNotifyGuideHelper.openAppNotificationSettings(activity, activity.notifyLauncher)
                        SensorsDataAutoTrackHelper.trackViewOnClick(buttonView)
                    }
                } else {
                    SensorsDataAutoTrackHelper.trackViewOnClick(buttonView)
                }
            }
        }

    }
}
