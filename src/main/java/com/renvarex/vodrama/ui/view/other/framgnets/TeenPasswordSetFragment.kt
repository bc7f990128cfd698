/*
 * Two-step password setup. The same fragment is shown first without arguments to take a code, then
 * pushed again with arg_is_confirm and arg_origin_password to take the code a second time. In
 * confirm mode a match stores TEEN_MODE_PASSWORD_SET, IS_YOUNG_APP_FLAG and teen_mode_password,
 * clears the task and opens ModeContainerActivity. A mismatch shows a toast and stays on the
 * screen. The keyboard's done action hides the keyboard and pops one back-stack entry after a
 * delay.
 */
package com.renvarex.vodrama.ui.view.other.framgnets

import android.graphics.Color
import android.os.Bundle
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.commit
import com.renvarex.vodrama.R
import app.res.StringResourceIds
import app.res.ViewIds
import com.bytedance.volc.vod.scenekit.utils.UIUtils
import com.renvarex.vodrama.databinding.FragmentTeenPasswordBinding
import com.renvarex.vodrama.ui.view.other.ModeContainerActivity
import com.renvarex.vodrama.ui.vm.SettingViewModel
import com.renvarex.vodrama.util.CommonUtils.putValue
import com.renvarex.vodrama.util.CommonUtils.showToast

class TeenPasswordSetFragment : BaseModeFragment<SettingViewModel, FragmentTeenPasswordBinding>() {
    companion object {
        // Pushes a second instance in confirm mode that carries the first entry
        @JvmStatic
        fun showConfirmFragment(fragment: TeenPasswordSetFragment, originPassword: String) {
            // Returns without pushing anything if the fragment has no activity.
            val activity = fragment.activity ?: return
            val fragmentManager = activity.supportFragmentManager ?: return
            fragmentManager.commit {
                setReorderingAllowed(true)
                // The first pair animates the push, and the second pair is used when the entry is
                // popped.
                setCustomAnimations(
                    R.anim.slide_in_right,
                    R.anim.slide_out_left,
                    R.anim.slide_in_left,
                    R.anim.slide_out_right
                )
                // add, not replace, keeps the first-step instance underneath, so popping returns
                // to it.
                add(
                    ViewIds.root_mode,
                    TeenPasswordSetFragment().apply {
                        arguments = Bundle().apply {
                            putBoolean("arg_is_confirm", true)
                            putString("arg_origin_password", originPassword)
                        }
                    }
                )
                addToBackStack(null)
            }
        }
    }

    /**
     * Hides the soft keyboard for the inner EditText and clears its focus. Without a context it
     * does nothing.
     */
    fun hideKeyboard() {
        val ctx = this.context ?: return
        val inputView = binding!!.passwordInput.editText
        val imm = ctx.getSystemService(InputMethodManager::class.java)
        imm?.hideSoftInputFromWindow(inputView.windowToken, 0)
        inputView.clearFocus()
    }

    /**
     * Missing arguments mean the fragment is in first-step mode.
     */
    fun isConfirmMode(): Boolean {
        return arguments?.getBoolean("arg_is_confirm", false) == true
    }

    override fun initView() {
        UIUtils.setSystemBarTheme(this.activity, Color.TRANSPARENT, true, true, Color.WHITE, false, false)
        binding!!.header.tvTitle.setText("\u8bbe\u7f6e\u5bc6\u7801")
        binding!!.tvTip.setText(
            if (isConfirmMode()) "\u8bf7\u518d\u6b21\u786e\u8ba4\u5bc6\u7801" else "\u8bf7\u8bbe\u7f6e\u9752\u5c11\u5e74\u6a21\u5f0f\u5bc6\u7801"
        )
        binding!!.tvDesc.setText("\u9996\u6b21\u8fdb\u5165\u9752\u5c11\u5e74\u6a21\u5f0f\u9700\u8bbe\u7f6e\u5bc6\u7801\uff0c\u5e76\u4f7f\u7528\u5bc6\u7801\u5f00\u542f\u548c\u5173\u95ed\u9752\u5c11\u5e74\u6a21\u5f0f")

        binding!!.header.ivBack.setOnClickListener {
            activity?.finish()
        }

        val innerEditText = binding!!.passwordInput.editText
        innerEditText.setImeOptions(EditorInfo.IME_ACTION_DONE)
        // Only IME_NULL or IME_ACTION_DONE is accepted, and for a key event only Enter counts.
        // Anything else returns false so the default handling runs.
        innerEditText.setOnEditorActionListener { tv, actionId, event ->
            if (actionId != EditorInfo.IME_NULL && actionId != EditorInfo.IME_ACTION_DONE) {
                false
            } else if (event != null && event.keyCode != KeyEvent.KEYCODE_ENTER) {
                false
            } else {
                hideKeyboard()
                // The pop waits 500 ms for the keyboard to close. It checks isAdded because the
                // fragment may have been removed by then.
                tv.postDelayed({
                    val prev = if (isAdded) getParentFragmentManager() else null
                    if (prev != null) {
                        prev.popBackStack()
                    }
                }, 500)
                true
            }
        }


        binding!!.passwordInput.setOnPasswordCompleteListener { code ->
            if (isConfirmMode().not()) {
                hideKeyboard()
                innerEditText.postDelayed({
                    showConfirmFragment(
                        this,
                        code
                    )
                }, 500)
                return@setOnPasswordCompleteListener
            }

            // The confirm entry must equal the code taken in the first step. Equal codes are
            // stored and the mode switches. A differing entry only shows a toast, and the user can
            // type again.
            if (code == arguments?.getString("arg_origin_password")) {
                putValue("TEEN_MODE_PASSWORD_SET", true)
                putValue("IS_YOUNG_APP_FLAG", true)
                putValue("teen_mode_password", code)

                hideKeyboard()
                val act = activity
                if (act != null) {
                    act.finishAffinity()
                    ModeContainerActivity.start(act, 2)
                }
            } else {
                showToast(StringResourceIds.teen_mode_password_mismatch)
            }
        }


        // post runs the focus request after the current main-thread message, once the view is
        // attached.
        binding!!.passwordInput.post { binding!!.passwordInput.requestFocus() }

    }

    override fun onSetupViews() {

    }
}
