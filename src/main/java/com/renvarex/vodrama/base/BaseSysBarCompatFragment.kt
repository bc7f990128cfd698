package com.renvarex.vodrama.base

import androidx.core.content.ContextCompat
import androidx.core.view.i1_2
import androidx.core.view.u0_2
import androidx.core.view.w0_2
import bindings.BindingHolder
import com.gyf.immersionbar.OSUtils
import com.gyf.immersionbar.h
import com.renvarex.vodrama.util.CommonUtils
import insets.InsetsListener
import app.res.ResourceIds

/**
 * @Description: 系统状态栏处理的 Fragment
 */
abstract class BaseSysBarCompatFragment<VM : BaseViewModel, VB : BindingHolder> :
    BaseVmBindFragment<VM, VB>() {

    /**
     * The default does nothing; override it to react to the top inset height.
     */
    open fun onTopInsetChanged(topHeight: Int) {

    }


    /**
     * This runs from onViewCreated after initViewModel. Subclasses that override it must call
     * super to keep the status bar setup and the inset listener.
     */
    override fun onInitViews() {
        //使用沉浸式
        h.l(this).apply {
            this.h.e = true
            if (!OSUtils.isMIUI6Later()) {
                OSUtils.isFlymeOS4Later()
            }
            this.h.a = ContextCompat.getColor(this.a, ResourceIds.white)
            f()
        }
        CommonUtils.dpToPx(44)
        // binding is already set, because onCreateView runs before onViewCreated calls
        // onInitViews.
        val root = binding!!.root
        val insetsListener = InsetsListener(8, this)
        i1_2.a
        w0_2.u(root, insetsListener)
        u0_2.c(binding!!.root)
    }

}
