/*
 * Shows the ranking as a vertical list backed by a DramaAdapter, with a pull-to-refresh layout
 * whose refresh and load-more gestures RankRefreshListener ends at once.
 */
package com.renvarex.vodrama.ui.fragment.recommend

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager

import com.renvarex.vodrama.base.BaseVmBindFragment
import com.renvarex.vodrama.databinding.FragmentRankBinding
import com.renvarex.vodrama.ui.view.drama.adapter.DramaAdapter
import com.renvarex.vodrama.ui.vm.HomeViewModel

class RankFragment : BaseVmBindFragment<HomeViewModel, FragmentRankBinding>() {

    var adapter: DramaAdapter? = null

    override fun getViewModelClass(): Class<*> = HomeViewModel::class.java

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentRankBinding {
        return FragmentRankBinding.inflate(inflater, container, false)
    }

    override fun initView() {
        // LinearLayoutManager defaults to a vertical list with one item per row.
        mBinding.recyclerView.layoutManager = LinearLayoutManager(context)
        adapter = DramaAdapter(1)
        mBinding.recyclerView.adapter = adapter

        // 设置 SmartRefreshLayout 监听器
        mBinding.refreshLayout.setOnRefreshListener(RankRefreshListener(this))
        // Each gesture gets its own RankRefreshListener, which reaches the layout back through
        // this fragment's mBinding.
        mBinding.refreshLayout.setOnLoadMoreListener(RankRefreshListener(this))
    }

}
