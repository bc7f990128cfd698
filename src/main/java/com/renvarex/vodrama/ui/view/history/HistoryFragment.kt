/*
 * Shows the user's recently watched dramas in a three-column grid, fed by the user manager's
 * shared relation LiveData. Each emission either fills the grid or switches to the empty-data
 * layout. Tapping an item logs an analytics event, then opens the drama detail list through the
 * activity-result launcher. A refresh of the relation data is requested on lazy load and from the
 * network retry button, and its result comes back through the same observer.
 */
package com.renvarex.vodrama.ui.view.history

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.renvarex.vodrama.ui.view.drama.DramaDetailContract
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
import com.renvarex.vodrama.ui.view.main.MainActivity
import com.renvarex.vodrama.ui.model.convertToDramaItem
import app.common.jumpDramaDetailList
import com.renvarex.vodrama.ui.vm.UserViewModel
import com.renvarex.vodrama.util.CommonUtils
import com.renvarex.vodrama.util.collectShareFlow
import com.renvarex.vodrama.util.CommonUtils.hide

class HistoryFragment : BaseVmBindFragment<UserViewModel, FragmentHistoryBinding>() {
    override fun getViewModelClass(): Class<UserViewModel> = UserViewModel::class.java

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentHistoryBinding {
        return FragmentHistoryBinding.inflate(inflater, container, false)
    }

    /**
     * Registered as a field initializer so it exists before the fragment starts. The empty
     * callback means results from the detail screen are ignored.
     */
    val resultLauncher =
        registerForActivityResult(DramaDetailContract()) { }
    /**
     * Lazy, so the first caller creates it, whether that is initView or isEagerLoad.
     */
    val adapter: DramaGridAdapter by lazy {
        DramaGridAdapter()
    }

    val pageName = "personal_center_page"

    override fun initView() {
        binding.recyclerView.apply {
            layoutManager = GridLayoutManager(this@HistoryFragment.context, SPAN_COUNT)
            // With no item animator, submitList updates appear without change animations.
            itemAnimator = null
            adapter = this@HistoryFragment.adapter
        }
        // 根据开关状态更新按钮文本
        binding.btnRetry.setText(if(UserManagerProvider.getUserManager().logoutHandler.isComplianceMode()){
            StringResourceIds.action_go_plaza
        }else{
            StringResourceIds.action_go_theater
        })
    }

    override fun initData() {
        // Uses the fragment as lifecycle owner. A null bean and an empty recentList both lead to
        // the empty state.
        UserManagerProvider.getUserManager().syncHandler.relateData.observe(this) { users: UserRelateBean? ->
                if (!users?.recentList.isNullOrEmpty() ) {
                    adapter.submitList(users?.recentList)
                    // Visibility is driven by alpha rather than View visibility, so the grid stays
                    // laid out. In the empty branch it still holds its previous items, only
                    // transparent.
                    binding.recyclerView.alpha = 1f

                    hide(binding.layoutEmptyData)
                    hide(binding.layoutNoNetwork)
                } else {
                    binding.recyclerView.alpha = 0f

                    binding.layoutEmptyData.visibility = View.VISIBLE
                    // The no-network layout is hidden on every emission, whatever the list holds.
                    binding.layoutNoNetwork.visibility = View.GONE
                }
            }
        val actionFlow =
            UserManagerProvider.getUserManager().syncHandler.api.pageEventFlow
        collectShareFlow(
            actionFlow,
            ActionFlowCollector(
                2,
                this@HistoryFragment
            )
        )
    }

    override fun onInitData() {
        // position indexes adapter.items, and the same list is mapped below, so the clicked bean
        // and the target index always agree.
        adapter.setOnItemClickListener { _, _, position -> val bean = adapter.items[position]
            SensorsManager.trackWithBuilder("click_history") {
                setPageType(pageName)
                putString("block_type", "column")
                putString("block_id", "history")
                putString("position_type", "button")
                putString("position_id", bean.dramaId)
                setDramaId(bean.dramaId)
                setDramaName(bean.dramaName)
                setEpisodeId(bean.seriesNum.toString())
            }
            // The whole history is passed with the clicked position, so the detail screen opens on
            // that item.
            jumpDramaDetailList(
                adapter.items.map { it.convertToDramaItem() },
                position,
                resultLauncher,
                from = PAGE_FROM
            )
        }
        binding.btnRetry.setOnClickListener {
            // In compliance mode, a MainActivity host switches to tab 1 and any other host does
            // nothing. Otherwise the host activity is finished.
            if(UserManagerProvider.getUserManager().logoutHandler.isComplianceMode()){
                (requireActivity() as? MainActivity)?.switchTab(1)
            }else{
                activity?.finish()
            }
        }
        binding.btnNetRetry.setOnClickListener {
            // Only requests a refresh. The grid updates when relateData emits.
            UserManagerProvider.getUserManager().syncHandler.refreshUserRelate()
        }
    }

    override fun onResume() {
        super.onResume()
        SensorsManager.trackWithBuilder("exposure_history") {
            setPageType(pageName)
            putString("block_type", "column")
            putString("block_id", "history")
            putString("position_type", "button")
        }
    }
    override fun onLazyLoad() {
        UserManagerProvider.getUserManager().syncHandler.refreshUserRelate()
    }

    override fun needsNetworkMonitor(): Boolean {
        return true
    }

    override fun isEagerLoad(): Boolean {
        // Eager loading applies only once the adapter already holds items.
        return adapter.itemCount!=0
    }
    companion object {
        const val SPAN_COUNT = 3
        private const val PAGE_FROM = "personal_page"
    }
}
