/*
 * A shared callback object that does nothing when invoked.
 */
package com.renvarex.vodrama.ui.view.setting

internal object SettingNoopAction : () -> Unit {
    override fun invoke() {
        // Intentionally empty callback.
    }
}
