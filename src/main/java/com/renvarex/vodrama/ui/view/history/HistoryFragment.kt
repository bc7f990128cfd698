package com.renvarex.vodrama.ui.view.history

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.i_2
import androidx.fragment.app.a1_2
import androidx.recyclerview.widget.GridLayoutManager
import app.res.StringResourceIds
import com.renvarex.vodrama.base.BaseVmBindFragment
import com.renvarex.vodrama.base.manager.UserManagerProvider
import com.renvarex.vodrama.base.point.SensorsManager
import com.renvarex.vodrama.databinding.FragmentHistoryBinding
import com.renvarex.vodrama.ui.model.DramaBean
import com.renvarex.vodrama.ui.model.UserRelateBean
import drama.DramaGridAdapter
import com.renvarex.vodrama.ui.view.drama.adapter.ActionFlowCollector
import com.renvarex.vodrama.ui.view.plaza.PlazaActivity
import com.renvarex.vodrama.ui.vm.UserViewModel
import com.renvarex.vodrama.util.CommonUtils
import com.renvarex.vodrama.util.collectShareFlow
import com.renvarex.vodrama.util.hide

class HistoryFragment : BaseVmBindFragment<UserViewModel, FragmentHistoryBinding>() {
    override fun getViewModelClass(): Class<UserViewModel> = UserViewModel::class.java

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentHistoryBinding {
        return FragmentHistoryBinding.inflate(inflater, container, false)
    }

    private val resultLauncher =
        registerForActivityResult(a1_2(2), i_2(11))
    private val adapter: DramaGridAdapter by lazy {
        DramaGridAdapter(SPAN_COUNT)
    }

    private val pageName = "personal_center_page"

    override fun initView() {
        binding.recyclerView.apply {
            // The same SPAN_COUNT goes to the adapter, so both agree on three columns.
            layoutManager = GridLayoutManager(this@HistoryFragment.context, SPAN_COUNT)
            itemAnimator = null
            adapter = this@HistoryFragment.adapter
        }
        // 根据开关状态更新按钮文本
        binding.btnRetry.setText(if(UserManagerProvider.getUserManager().plazaSwitch.isPlazaEnabled){
            StringResourceIds.action_go_plaza
        }else{
            StringResourceIds.action_go_theater
        })
    }

    override fun initData() {
        UserManagerProvider.getUserManager().historyStore.historyData.observe(this) { users: UserRelateBean? ->
                if (!users?.recentList.isNullOrEmpty() ) {
                    adapter.submitList(users?.recentList)
                    // The list is hidden with alpha rather than visibility, so the RecyclerView
                    // keeps its layout while empty.
                    binding.recyclerView.alpha = 1f

                    binding.layoutEmptyData.hide()
                    binding.layoutNoNetwork.hide()
                } else {
                    binding.recyclerView.alpha = 0f

                    binding.layoutEmptyData.visibility = View.VISIBLE
                    // An empty result also clears any earlier no-network layout.
                    binding.layoutNoNetwork.visibility = View.GONE
                }
            }
        val actionFlow =
            UserManagerProvider.getUserManager().historyStore.userApiLauncher.pageEventFlow
        collectShareFlow(
            actionFlow,
            ActionFlowCollector(
                2,
                this@HistoryFragment
            )
        )
    }

    override fun onInitData() {
        adapter.setOnItemClickListener { position, bean ->
            SensorsManager.trackWithBuilder("click_history") {
                setPageType(pageName)
                putOptionalString("block_type", "column")
                putOptionalString("block_id", "history")
                putOptionalString("position_type", "button")
                putOptionalString("position_id", bean.dramaId)
                setDramaId(bean.dramaId)
                setDramaName(bean.dramaName)
                setEpisodeId(bean.seriesNum.toString())
            }
            CommonUtils.openPlayerActivity(
                requireContext(),
                ArrayList<DramaBean>(adapter.getItemList()),
                position,
                PAGE_FROM
            )
        }
        binding.btnRetry.setOnClickListener {
            if(UserManagerProvider.getUserManager().plazaSwitch.isPlazaEnabled){
                PlazaActivity.navigateToPlazaFragment(requireActivity())
            }else{
                finishCurrentActivity()
            }
        }
        binding.btnNetRetry.setOnClickListener {
            // This reloads through the same store that feeds the observer above, so the result
            // updates the layouts there.
            UserManagerProvider.getUserManager().historyStore.load()
        }
    }

    override fun onResume() {
        super.onResume()
        // This fires on every resume, not just the first display.
        SensorsManager.trackWithBuilder("exposure_history") {
            setPageType(pageName)
            putOptionalString("block_type", "column")
            putOptionalString("block_id", "history")
            putOptionalString("position_type", "button")
        }
    }
    override fun onLazyLoad() {
        UserManagerProvider.getUserManager().historyStore.load()
    }

    override fun needsNetworkMonitor(): Boolean {
        return true
    }

    override fun isEagerLoad(): Boolean {
        // True only when the adapter already holds items; an empty adapter returns false.
        return adapter.itemCount!=0
    }
    companion object {
        const val SPAN_COUNT = 3
        private const val PAGE_FROM = "personal_page"
    }
}
