/*
 * On a click, focuses the input's edit text, opens the keyboard and reports the click to the
 * analytics helper.
 */
package com.renvarex.vodrama.widget

import android.view.View
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class PasswordInputClickListener(val inputView: CustomPasswordInputView, val type: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        // Both branches run the same steps, so type does not change behaviour.
        when(type){
            0 -> {
                inputView.editText.requestFocus()
                inputView.showKeyboard()
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
            else ->{
                inputView.editText.requestFocus()
                inputView.showKeyboard()
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
        }
    }
}
