/*
 * Ticks the agreement checkbox, then clicks the login button, so the login attempt runs again with
 * the box checked.
 */
package com.renvarex.vodrama.ui.view.login

/** 协议弹窗确认：勾选协议后继续登录 */
class ReadMeDialogAction(private val activity: LoginActivity) : () -> Unit {
    override fun invoke() {
        activity.binding.cbLoginTerm.setChecked(true)
        activity.binding.btnLogin.performClick()
    }
}
