/*
 * Hosts a single mode-flow fragment chosen from the extra_mode value passed in by start. On first
 * creation, 1 maps to the browse-only feed, and 2 or any unknown value maps to the special mode
 * page. 3 maps to password confirmation or teen-mode setup depending on a stored flag, and 4 maps
 * to password confirmation for exiting. Each resume asks the push jump coordinator to flush its
 * special-mode tip.
 */
package com.renvarex.vodrama.ui.view.other

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.commitNow
import com.renvarex.vodrama.R
import com.renvarex.vodrama.base.BaseBindActivity
import com.renvarex.vodrama.databinding.ActivityModeContainerBinding
import com.renvarex.vodrama.push.pushJumpCoordinator
import com.renvarex.vodrama.ui.view.other.framgnets.BrowseOnlyFeedFragment
import com.renvarex.vodrama.ui.view.other.framgnets.SpecialModeFragment
import com.renvarex.vodrama.ui.view.other.framgnets.TeenOpenFragment
import com.renvarex.vodrama.util.MmkvUtil
import com.renvarex.vodrama.ui.view.other.framgnets.TeenPasswordConfirmFragment

/**
 * Host activity for the mode flow. Shows the fragment chosen by the
 * "extra_mode" extra, e.g. [SpecialModeFragment] or [TeenOpenFragment].
 */
class ModeContainerActivity : BaseBindActivity<ActivityModeContainerBinding>() {

    override fun createBinding() = ActivityModeContainerBinding.inflate(layoutInflater)

    override fun initView() {
    }

    override fun initData() { }

    override fun initListener() { }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs only on first creation. After recreation, the fragment manager restores the
        // previous fragment, and replacing it would discard that fragment's state.
        if (savedInstanceState == null) {
            // A missing extra defaults to 1, the browse-only feed.
            val modeType = intent.getIntExtra("extra_mode", 1)
            val fragment = when (modeType) {
                1 -> BrowseOnlyFeedFragment()
                2 -> SpecialModeFragment()
                3 -> {
                    // Throws if MmkvUtil.mmkv is null rather than falling back to a fragment.
                    val mmkv = MmkvUtil.mmkv
                        ?: throw IllegalStateException("MMKVUtil not initialized. Call init(context) first.")
                    // When the stored flag says a password is set, the user confirms it to enable
                    // the mode; otherwise the setup page is shown.
                    if (mmkv.decodeBool("TEEN_MODE_PASSWORD_SET", false)) TeenPasswordConfirmFragment().apply { arguments = bundleOf("arg_input_to_enable" to true) } else TeenOpenFragment()
                }
                4 -> TeenPasswordConfirmFragment().apply { arguments = bundleOf("arg_input_to_exit" to true) }
                else -> SpecialModeFragment()
            }
            // commitNow runs the transaction before onCreate returns. allowStateLoss avoids an
            // exception if state has already been saved.
            supportFragmentManager.commitNow(allowStateLoss = true) {
                replace(R.id.root_mode, fragment)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        pushJumpCoordinator.flushSpecialModeTip()
    }

    companion object {
        /** 以 extra_mode 打开模式容器页 */
        fun start(activity: Activity, mode: Int) {
            activity.startActivity(Intent(activity, ModeContainerActivity::class.java).putExtra("extra_mode", mode))
        }
    }

}
