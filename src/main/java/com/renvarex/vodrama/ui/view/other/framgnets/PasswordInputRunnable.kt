/*
 * Requests focus on the password input, and does nothing once the fragment's view binding is gone.
 */
package com.renvarex.vodrama.ui.view.other.framgnets

class PasswordInputRunnable(private val fragment: TeenPasswordConfirmFragment)  : Runnable {

    override fun run() {
        // 视图已销毁时不再操作输入框
        if (fragment._binding != null) {
            fragment.binding.passwordInput.requestFocus()
        }
    }
}
