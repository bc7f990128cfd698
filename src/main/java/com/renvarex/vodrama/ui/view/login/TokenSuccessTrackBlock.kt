/*
 * Fills the token-success tracking event with the one-tap page's name and the page it was opened
 * from.
 */
package com.renvarex.vodrama.ui.view.login

import com.renvarex.vodrama.base.point.SensorsEventProperties

/** Token 获取成功曝光埋点 */
internal class TokenSuccessTrackBlock(private val activity: OneTapLoginActivity) : (SensorsEventProperties) -> Unit {
    override fun invoke(builder: SensorsEventProperties) {
        builder.setPageType(activity.pageName)
        builder.setFromPageType(activity.fromPageType())
    }
}
