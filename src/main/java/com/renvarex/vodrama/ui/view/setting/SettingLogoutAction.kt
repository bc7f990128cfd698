/*
 * A callback that asks the SettingActivity's view model to log out.
 */
package com.renvarex.vodrama.ui.view.setting

internal class SettingLogoutAction(private val activity: SettingActivity) : () -> Unit {
    override fun invoke() {
        activity.viewModel.logout()
    }
}
