/*
 * Handles clicks for TeenOpenFragment's two buttons, chosen by type: type 0 goes back through the
 * activity, and any other type pushes the password-setting screen. Both record the click with the
 * Sensors tracking helper afterwards.
 */
package com.renvarex.vodrama.ui.view.other.framgnets

import android.os.Bundle
import android.view.View
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.renvarex.vodrama.R

class TeenOpenClickListener(
    private val fragment: TeenOpenFragment,
    private val type: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (type) {
            0 -> {
                fragment.activity?.onBackPressed()
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }

            else -> {
                // With no host activity nothing is pushed, but the click is still tracked.
                val fm = fragment.activity?.supportFragmentManager
                fm?.let {
                    it.beginTransaction().apply {
                        setReorderingAllowed(true)
                        // The order is enter, exit, pop-enter, pop-exit: the screen slides in from
                        // the right going forward, and the slide reverses when it is popped.
                        setCustomAnimations(
                            R.anim.slide_in_right,
                            R.anim.slide_out_left,
                            R.anim.slide_in_left,
                            R.anim.slide_out_right
                        )

                        val newFragment = TeenPasswordSetFragment().apply {
                            arguments = Bundle().apply {
                                // The new screen opens with arg_is_confirm false and no origin
                                // password.
                                putBoolean("arg_is_confirm", false)
                                putString("arg_origin_password", null)
                            }
                        }

                        replace(
                            R.id.root_mode,
                            newFragment,
                            null
                        )
                        // The back-stack entry lets back pop this screen and return to
                        // TeenOpenFragment with the reverse slide.
                        addToBackStack(null)
                        commit()
                    }
                }

                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        }
    }
}
