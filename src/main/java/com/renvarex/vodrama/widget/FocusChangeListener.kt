/*
 * Routes one focus change to obj by type: 0 refreshes a CustomPasswordInputView, 1 passes b_2's
 * own u() result into its t(), and any other type updates a d_2. obj must match the type, or the
 * cast throws ClassCastException.
 */
package com.renvarex.vodrama.widget

import android.view.View
import com.google.android.material.textfield.b_2
import com.google.android.material.textfield.d_2

class FocusChangeListener(val type: Int, val obj: Any)  : View.OnFocusChangeListener {

    override fun onFocusChange(view: View, hasFocus: Boolean) {

        when(type){
            0 -> {
                (obj as CustomPasswordInputView).updateFocusState()
            }
            1 -> {
                (obj as b_2).t((obj as b_2).u())
            }
            else -> {
                val delegate = (obj as d_2)
                delegate.l = hasFocus
                delegate.q()
                if (!hasFocus) {
                    delegate.t(false)
                    delegate.m = false
                }
            }
        }

    }

}
