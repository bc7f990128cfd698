/*
 * Password check screen for teen mode, driven by two argument flags. When the entered code matches
 * the stored teen_mode_password, arg_input_to_exit clears IS_YOUNG_APP_FLAG and restarts the main
 * activity, and arg_input_to_enable sets the flag and opens ModeContainerActivity. A mismatch only
 * shows a toast. Both switch paths clear the task first.
 */
package com.renvarex.vodrama.ui.view.other.framgnets

import android.graphics.Color
import app.AppHelper
import app.res.StringResourceIds
import com.bytedance.volc.vod.scenekit.utils.UIUtils
import com.renvarex.vodrama.databinding.FragmentTeenPasswordConformBinding
import com.renvarex.vodrama.ui.view.other.ModeContainerActivity
import com.renvarex.vodrama.ui.vm.SettingViewModel
import com.renvarex.vodrama.util.CommonUtils.getString
import com.renvarex.vodrama.util.CommonUtils.putValue
import com.renvarex.vodrama.util.CommonUtils.showToast

class TeenPasswordConfirmFragment : BaseModeFragment<SettingViewModel, FragmentTeenPasswordConformBinding>() {


    override fun initView() {
        UIUtils.setSystemBarTheme(this.activity, Color.TRANSPARENT, true, true, Color.WHITE, false, false)
        // A missing bundle or a missing key reads as false. arg_input_to_exit is checked before
        // arg_input_to_enable, and each branch sets the header title and the tip.
        val isInputToExit = arguments?.getBoolean("arg_input_to_exit", false) == true
        if (isInputToExit) {
            binding!!.header.tvTitle.setText("\u9a8c\u8bc1\u5bc6\u7801")
            binding!!.tvTip.setText("\u8bf7\u8f93\u5165\u9752\u5c11\u5e74\u6a21\u5f0f\u5bc6\u7801")
        } else {
            val isInputToEnable = arguments?.getBoolean("arg_input_to_enable", false) == true
            if (isInputToEnable) {
                binding!!.header.tvTitle.setText("\u9a8c\u8bc1\u5bc6\u7801")
                binding!!.tvTip.setText("\u8bf7\u8f93\u5165\u9752\u5c11\u5e74\u6a21\u5f0f\u5bc6\u7801")
            } else {
                binding!!.header.tvTitle.setText("\u9a8c\u8bc1\u5bc6\u7801")
                binding!!.tvTip.setText("\u8bf7\u8f93\u5165\u9752\u5c11\u5e74\u6a21\u5f0f\u5bc6\u7801")
            }
        }


        binding!!.header.ivBack.setOnClickListener {
            activity?.finish()
        }


        // Fires once the input holds a full code. The stored password is read again on every
        // attempt, so a newly saved value is used.
        binding!!.passwordInput.setOnPasswordCompleteListener { code ->
            val onPassword = getString("teen_mode_password", "")
            if (onPassword != code) {
                showToast(StringResourceIds.teen_mode_password_wrong)
            } else {
                val isInputToExit = arguments?.getBoolean("arg_input_to_exit", false) == true
                // Exit and enable are checked one after the other, not as else-if, so each flag
                // acts on its own.
                if (isInputToExit) {
                    putValue("IS_YOUNG_APP_FLAG", false)
                    val act = activity
                    if (act != null) {
                        // finishAffinity closes every activity in this task before the new screen
                        // starts, so back cannot return to the old mode's screens.
                        act.finishAffinity()
                        AppHelper.startMainActivity(act, null, null, null, false)
                    }
                }
                val isInputToEnable = arguments?.getBoolean("arg_input_to_enable", false) == true
                if (isInputToEnable) {
                    putValue("IS_YOUNG_APP_FLAG", true)
                    val act = activity
                    if (act != null) {
                        act.finishAffinity()
                        ModeContainerActivity.start(act, 2)
                    }
                }
            }
        }

        // Focus is requested 500 ms later through _binding with safe calls, so nothing happens if
        // the view was destroyed in the meantime.
        binding!!.passwordInput.postDelayed({
            _binding?.passwordInput?.requestFocus()
        }, 500)


    }

    override fun onSetupViews() {

    }
}
