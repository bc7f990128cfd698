/*
 * Supplies the screen's layout by inflating FragmentBingeBinding and declares HomeViewModel as its
 * view model for the base fragment; initView adds no setup of its own.
 */
package com.renvarex.vodrama.ui.fragment

import android.view.LayoutInflater
import android.view.ViewGroup

import com.renvarex.vodrama.base.BaseVmBindFragment
import com.renvarex.vodrama.databinding.FragmentBingeBinding
import com.renvarex.vodrama.ui.vm.HomeViewModel

class BingeFragment : BaseVmBindFragment<HomeViewModel, FragmentBingeBinding>() {
    override fun getViewModelClass(): Class<*> = HomeViewModel::class.java
    
    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentBingeBinding {
        // Passing false leaves the view unattached here; the container only supplies layout
        // parameters.
        return FragmentBingeBinding.inflate(inflater, container, false)
    }
    
    override fun initView() {

    }
}
