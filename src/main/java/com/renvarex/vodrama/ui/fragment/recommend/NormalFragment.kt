/*
 * Sets up a three-column grid with an empty NormalAdapter and a pull-to-refresh layout whose
 * refresh and load-more gestures NormalRefreshListener handles.
 */
package com.renvarex.vodrama.ui.fragment.recommend

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.GridLayoutManager

import com.renvarex.vodrama.base.BaseVmBindFragment
import com.renvarex.vodrama.databinding.FragmentNormalBinding
import com.renvarex.vodrama.ui.adapter.NormalAdapter
import com.renvarex.vodrama.ui.vm.HomeViewModel

class NormalFragment : BaseVmBindFragment<HomeViewModel, FragmentNormalBinding>() {

    var adapter: NormalAdapter? = null

    override fun getViewModelClass(): Class<*> = HomeViewModel::class.java

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentNormalBinding {
        return FragmentNormalBinding.inflate(inflater, container, false)
    }

    override fun initView() {
        // 获取 tag_id
        arguments?.getString("tag_id")
        
        // 设置 RecyclerView
        mBinding.recyclerView.layoutManager = GridLayoutManager(context, 3)
        adapter = NormalAdapter()
        mBinding.recyclerView.adapter = adapter

        // 设置 SmartRefreshLayout 监听器
        mBinding.refreshLayout.setOnRefreshListener(NormalRefreshListener(this))
        // Each gesture gets its own NormalRefreshListener; they share no state beyond the fragment
        // they reach the layout through.
        mBinding.refreshLayout.setOnLoadMoreListener(NormalRefreshListener(this))
    }

}
