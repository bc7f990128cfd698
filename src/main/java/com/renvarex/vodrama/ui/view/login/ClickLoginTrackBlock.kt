/*
 * Fills the analytics property builder for the SMS login click. It adds the page type, the
 * originating page, and whether the agreement box was ticked. The checkbox state is the value
 * captured when this block was built, not read at tracking time.
 */
package com.renvarex.vodrama.ui.view.login

import com.renvarex.vodrama.base.point.SensorsEventProperties

/** 短信登录按钮点击埋点：带上协议勾选状态 */
internal class ClickLoginTrackBlock(
    private val activity: LoginActivity,
    private val isChecked: Boolean
) : (SensorsEventProperties) -> Unit {
    override fun invoke(builder: SensorsEventProperties) {
        builder.setPageType(activity.pageName)
        builder.setFromPageType(activity.fromPageType())
        builder.setProperty("is_agree", isChecked)
    }
}
