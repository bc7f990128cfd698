/*
 * Shows the boutique list in a three-column grid where every third item spans the full width. The
 * list is requested from HomeViewModel only when none is held, and each LiveData value builds a
 * fresh adapter.
 */
package com.renvarex.vodrama.ui.fragment.recommend

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.GridLayoutManager

import com.renvarex.vodrama.base.BaseVmBindFragment
import com.renvarex.vodrama.databinding.FragmentFirstBinding
import com.renvarex.vodrama.ui.adapter.BoutiqueAdapter
import com.renvarex.vodrama.ui.model.BoutiqueListBean
import com.renvarex.vodrama.ui.vm.HomeViewModel

class FirstFragment : BaseVmBindFragment<HomeViewModel, FragmentFirstBinding>() {

    var adapter: BoutiqueAdapter? = null

    override fun getViewModelClass(): Class<*> = HomeViewModel::class.java

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentFirstBinding {
        return FragmentFirstBinding.inflate(inflater, container, false)
    }



    override fun initView() {
        val layoutManager = GridLayoutManager(context, 3)
        // Example: item 0 fills a row; items 1 and 2 take one column each; item 3 needs all three
        // columns, so it wraps to a new row and leaves that row's third column empty.
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // position 从0开始，0是头部，1,2是中间
                return when (position % 3) {
                    0 -> 3    // 头部 (0, 3, 6, 9...) - 占3列
                    1 -> 1    // 中间 (1, 4, 7, 10...) - 占1列
                    2 -> 1    // 中间 (2, 5, 8, 11...) - 占1列
                    else -> 1
                }
            }
        }
        mBinding.recyclerView.layoutManager = layoutManager
    }

    override fun initData() {
        // A recreated view with a loaded list skips the request and reuses the held value.
        if (viewModel.boutiqueList.value == null) {
            viewModel.getBoutiqueList()
        }
        // Bound to the view's lifecycle, so updates stop when the view is destroyed; an already
        // loaded value is delivered on start. A null or non-BoutiqueListBean value fails at the
        // cast.
        viewModel.boutiqueList.observe(
            this.viewLifecycleOwner,
            ObserverAdapter(0, {
                val bean = it as BoutiqueListBean
                adapter = BoutiqueAdapter(bean.list)
                mBinding.recyclerView.adapter = adapter
            })
        )
    }
}
