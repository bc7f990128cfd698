/*
 * Base for message screens that builds the view through the parent class, then switches the status
 * bar to dark icons.
 */
package com.renvarex.vodrama.ui.view.message

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.gyf.immersionbar.ImmersionBar
import com.renvarex.vodrama.base.BaseViewModel
import com.renvarex.vodrama.base.BaseVmBindFragment
import androidx.viewbinding.ViewBinding

abstract class BaseMessageFragment<vm : BaseViewModel, VB : ViewBinding> : BaseVmBindFragment<vm, VB>() {

    /**
     * Final, so no message screen can skip the status bar setup, which runs after the root view
     * exists.
     */
    final override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val rootView = super.onCreateView(inflater, container, savedInstanceState)
        // Message screens use dark status bar icons
        val bar = ImmersionBar.with(this)
        bar.statusBarDarkFont(true)
        bar.init()
        return rootView
    }
}
