/*
 * Handles the keyboard's next or done action on a password field: once exactly four characters are
 * entered outside confirm mode, it hides the keyboard and posts a PasswordSetRunnable with the
 * password and 1, delayed 500 ms.
 */
package com.renvarex.vodrama.ui.view.other.framgnets

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView

import androidx.appcompat.widget.AppCompatEditText

/**
 * 密码输入框回车键监听器
 */
class PasswordEditorActionListener(
    val editText: AppCompatEditText,
    val fragment: TeenPasswordSetFragment
) : TextView.OnEditorActionListener {

    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_NEXT || actionId == EditorInfo.IME_ACTION_DONE) {
            // Null text becomes an empty string, which fails the length check.
            val password = editText.text?.toString() ?: ""
            if (password.length == 4 && !fragment.isConfirmMode()) {

                // ✅ 收起键盘
                fragment.hideKeyboard()
                val nextAction = PasswordSetRunnable(fragment,password, 1)
                editText.postDelayed(nextAction, 500)

                // Returning true consumes the action; every other case returns false for default
                // handling.
                return true
            }
        }
        return false
    }
}
