/*
 * Base for the mode screens. It pads the root view by the system-bar insets and sets a transparent
 * bar theme before the parent's onViewCreated runs. It also gives initView an empty default, so
 * subclasses override only what they need.
 */
package com.renvarex.vodrama.ui.view.other.framgnets

import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.viewbinding.ViewBinding
import com.bytedance.volc.vod.scenekit.utils.UIUtils
import com.renvarex.vodrama.base.BaseViewModel
import com.renvarex.vodrama.base.BaseVmBindFragment

abstract class BaseModeFragment<VM : BaseViewModel, VB : ViewBinding> : BaseVmBindFragment<VM, VB>() {

    override fun initView() {

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Keep the content clear of the system bars
        ViewCompat.setOnApplyWindowInsetsListener(binding!!.root) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }
        // The teen-mode fragments call the same method again from initView, with Color.WHITE in
        // place of Color.BLACK.
        UIUtils.setSystemBarTheme(this.activity, Color.TRANSPARENT, true, true, Color.BLACK, false, false)
        super.onViewCreated(view, savedInstanceState)
    }

}
