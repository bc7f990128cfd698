/*
 * Watches a login text field and, on each text change, shows the clear icon only while the field
 * holds at least one character, then asks the activity to refresh its buttons. Mode 0 also
 * refreshes the submit state.
 */
package com.renvarex.vodrama.ui.view.login

import android.text.Editable
import android.text.TextWatcher

import androidx.core.view.isVisible

class LoginClearWatcher(
    val activity: LoginActivity,
    val mode: Int
) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        when (mode) {
        }
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        when (mode) {
            0 -> {
                // The length is taken from s.toString(), so a null s becomes the string "null" and
                // counts as input.
                val hasInput = s.toString().length > 0
                activity.binding.ivLoginClear.isVisible = hasInput
                activity.refreshSubmitState()
                activity.refreshLoginButton()
            }

            else -> {
                val hasInput = s.toString().length > 0
                activity.binding.ivLoginClear.isVisible = hasInput
                activity.refreshLoginButton()
            }
        }
    }

    override fun afterTextChanged(s: Editable?) {
        when (mode) {
        }
    }
}
