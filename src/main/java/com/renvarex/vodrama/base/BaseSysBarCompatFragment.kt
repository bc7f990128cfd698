/*
 * Fragment base whose initView sets up the immersion status bar, with dark status icons on a white
 * bar. It then installs a window insets listener on the binding root and requests a fresh insets
 * pass. Subclasses that override initView must call super to keep this setup.
 */
package com.renvarex.vodrama.base

import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.viewbinding.ViewBinding
import com.gyf.immersionbar.OSUtils
import com.gyf.immersionbar.ImmersionBar
import com.renvarex.vodrama.util.CommonUtils
import app.ui.dispatch.ActionDispatcher
import app.res.ResourceIds

/**
 * @Description: 系统状态栏处理的 Fragment
 */
abstract class BaseSysBarCompatFragment<VM : BaseViewModel, VB : ViewBinding> :
    BaseVmBindFragment<VM, VB>() {

    open fun onTopInsetChanged(topHeight: Int) {

    }


    override fun initView() {
        //使用沉浸式
        ImmersionBar.with(this).apply {
            this.barParams.statusBarDarkFont = true
            if (!OSUtils.isMIUI6Later()) {
                OSUtils.isFlymeOS4Later()
            }
            this.barParams.statusBarColor = ContextCompat.getColor(requireActivity(), ResourceIds.white)
            init()
        }
        CommonUtils.dpToPx(44)
        // binding is already set, because onCreateView runs before onViewCreated calls
        // initView.
        val root = binding!!.root
        val insetsListener = ActionDispatcher(8, this)
        WindowInsetsCompat.CONSUMED
        ViewCompat.setOnApplyWindowInsetsListener(root, insetsListener)
        // requestApplyInsets makes the framework dispatch insets again, so the listener set just
        // above receives them.
        ViewCompat.requestApplyInsets(binding!!.root)
    }

}
