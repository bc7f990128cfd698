/*
 * Intro screen for teen mode. initView sets a white-bar theme, fills the header and description
 * texts, and wires the back arrow. The enable button adds TeenPasswordSetFragment into
 * ViewIds.root_mode on the back stack, which starts the password setup flow, and back then returns
 * here.
 */
package com.renvarex.vodrama.ui.view.other.framgnets

import android.graphics.Color
import androidx.fragment.app.commit
import app.res.ViewIds
import com.bytedance.volc.vod.scenekit.utils.UIUtils
import com.renvarex.vodrama.databinding.FragmentTeenModeIntroBinding
import com.renvarex.vodrama.ui.vm.HomeViewModel
import com.renvarex.vodrama.util.CommonUtils.hide

class TeenOpenFragment : BaseModeFragment<HomeViewModel, FragmentTeenModeIntroBinding>() {

    override fun initView() {
        UIUtils.setSystemBarTheme(this.activity, Color.TRANSPARENT, true, true, Color.WHITE, false, false)

        // Back finishes the whole host activity rather than popping a fragment.
        binding!!.header.ivBack.setOnClickListener { activity?.finish() }

        hide(binding!!.header.vDivider)
        binding!!.header.tvTitle.setText("\u9752\u5c11\u5e74\u6a21\u5f0f")

        binding!!.tvTeenTitle.setText("\u9752\u5c11\u5e74\u6a21\u5f0f")
        binding!!.tvDesc1.setText("1.\u5728\u9752\u5c11\u5e74\u6a21\u5f0f\u4e2d\uff0c\u6211\u4eec\u5728\u9996\u9875\u7cbe\u9009\u4e86\u4e00\u6279\u9002\u5408\u9752\u5c11\u5e74\u9605\u8bfb\u7684\u5185\u5bb9\u5448\u73b0\u5728\u9996\u9875\u3002")
        binding!!.tvDesc2.setText("2.\u5728\u6b64\u6a21\u5f0f\u4e0b\u65e0\u6cd5\u8fdb\u884c\u9886\u53d6\u91d1\u5e01\u3001\u5f00\u901a\u4f1a\u5458\u7b49\u64cd\u4f5c\u3002")

        binding!!.btnEnableTeenMode.setText("\u5f00\u542f\u9752\u5c11\u5e74\u6a21\u5f0f")
        binding!!.btnEnableTeenMode.setOnClickListener {
            // A detached fragment has no activity, so the click is dropped.
            val activity = activity ?: return@setOnClickListener
            activity.supportFragmentManager.commit {
                setReorderingAllowed(true)
                add(ViewIds.root_mode, TeenPasswordSetFragment())
                addToBackStack(null)
            }
        }
    }

    override fun onSetupViews() {

    }
}
