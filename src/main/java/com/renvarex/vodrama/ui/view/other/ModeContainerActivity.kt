package com.renvarex.vodrama.ui.view.other

import android.os.Bundle
import androidx.fragment.app.commitNow
import com.renvarex.vodrama.R
import com.renvarex.vodrama.base.BaseBindActivity
import com.renvarex.vodrama.databinding.ActivityModeContainerBinding
import com.renvarex.vodrama.push.getPushJumpCoordinator
import com.renvarex.vodrama.ui.view.other.framgnets.SpecialModeFragment
import com.renvarex.vodrama.ui.view.other.framgnets.TeenOpenFragment
import com.renvarex.vodrama.util.MmkvUtil
import oaid.OaidCache

/**
 * Host activity for the mode flow. Shows the fragment chosen by the
 * "extra_mode" extra, e.g. [SpecialModeFragment] or [TeenOpenFragment].
 */
class ModeContainerActivity : BaseBindActivity<ActivityModeContainerBinding>() {

    override fun inflateBinding() = ActivityModeContainerBinding.inflate(layoutInflater)

    override fun initView() {
    }

    override fun initData() { }

    override fun initListener() { }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            val modeType = intent.getIntExtra("extra_mode", 1)
            val fragment = when (modeType) {
                2 -> SpecialModeFragment()
                3 -> {
                    val mmkv = MmkvUtil.mmkv
                        ?: throw IllegalStateException("MMKVUtil not initialized. Call init(context) first.")
                    if (mmkv.decodeBool("TEEN_MODE_PASSWORD_SET", false)) OaidCache.createFragment(2, true, false) else TeenOpenFragment()
                }
                4 -> OaidCache.createFragment(1, false, true)
                else -> SpecialModeFragment()
            }
            supportFragmentManager.commitNow(allowStateLoss = true) {
                replace(R.id.root_mode, fragment)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        getPushJumpCoordinator().flushSpecialModeTip()
    }

}
