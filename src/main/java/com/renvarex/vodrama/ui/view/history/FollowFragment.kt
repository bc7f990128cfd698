/*
 * Shows the user's favorited dramas in a three-column grid, with data coming from a UserViewModel
 * that the parent fragment owns. Each favorites result observed from the view model either fills
 * the adapter or switches to the empty layout. The list is refetched on lazy load, on every
 * resume, from the retry button and from the load-state retry. Tapping a drama opens its detail
 * screen and sends a click event, and each resume sends an exposure event.
 */
package com.renvarex.vodrama.ui.view.history

import android.content.Intent
import android.view.View

import com.renvarex.vodrama.ui.view.drama.DramaDetailContract
import androidx.recyclerview.widget.GridLayoutManager
import com.bytedance.volc.vod.scenekit.ui.video.scene.feedvideo.FeedVideoClickListener
import androidx.lifecycle.ViewModelStoreOwner
import com.renvarex.vodrama.base.BaseVmBindFragment
import com.renvarex.vodrama.base.point.SensorsManager
import com.renvarex.vodrama.databinding.FragmentHistoryBinding
import com.renvarex.vodrama.ui.model.DramaBean
import com.renvarex.vodrama.ui.vm.UserViewModel
import com.renvarex.vodrama.util.CommonUtils
import com.renvarex.vodrama.util.collectShareFlow
import drama.DramaGridAdapter
import app.common.jumpDramaDetailById

/**
 * 功能: 关注
 */
class FollowFragment : BaseVmBindFragment<UserViewModel,FragmentHistoryBinding>() {

    /**
     * Registered as a property initializer because Android requires launchers to be registered
     * before the fragment starts; the detail result is ignored.
     */
    val activityResultLauncher = registerForActivityResult(DramaDetailContract()) { }

    val adapter: DramaGridAdapter by lazy {
        // Built lazily on first access, by initView or the observer.
        DramaGridAdapter(showProgress = false)
    }

    /**
     * True only once items exist, e.g. 0 items gives false.
     */
    override fun isEagerLoad(): Boolean = adapter.itemCount != 0

    override fun onLazyLoad() {
        viewModel.getFavoriteList()
    }

    override fun initData() {
        viewModel.userFavoriteData.observe(this) {
            // A null value and a null or empty list both lead to the empty state; the grid is
            // hidden through alpha 0, not visibility.
            if (it?.list.isNullOrEmpty()) {
                binding.recyclerView.alpha = 0F
                binding.layoutEmptyData.visibility = View.VISIBLE
                binding.layoutNoNetwork.visibility = View.GONE
            }else{
                adapter.submitList(it?.list)
                binding.recyclerView.alpha = 1F
                CommonUtils.hide(binding.layoutEmptyData)
                CommonUtils.hide(binding.layoutNoNetwork)
            }
        }
    }

    override fun onInitData() {
        adapter.setOnItemClickListener { _, _, position ->
            val item = adapter.getItem(position) ?: return@setOnItemClickListener
            jumpDramaDetailById(item.dramaId, activityResultLauncher, from = "personal_center_page")

            trackClick(item)
        }
        binding.btnRetry.setOnClickListener {
            viewModel.getFavoriteList()
        }
        binding.btnCustomService.setOnClickListener(FeedVideoClickListener(11))
        binding.btnNetRetry.setOnClickListener(FeedVideoClickListener(12))
        // Page load events go to the base handler, whose retry refetches favorites.
        collectShareFlow(viewModel.pageEventFlow) { event ->
            handleLoadState(event) { viewModel.getFavoriteList() }
        }
    }

    override fun initView() {
        binding.recyclerView.layoutManager = GridLayoutManager(context, 3)
        // Without an item animator, resubmitted lists update without change animations.
        binding.recyclerView.itemAnimator = null
        binding.recyclerView.adapter = adapter
        binding.tvEmptyDes.text = "您还没有收藏记录，快去看剧吧～"

    }

    // The view model is shared with the parent fragment
    override fun getViewModelStoreOwner(): ViewModelStoreOwner = requireParentFragment()

    override fun getViewModelClass(): Class<UserViewModel> = UserViewModel::class.java

    override fun onResume() {
        super.onResume()
        // Refetches on every resume, including the return from a detail screen.
        viewModel.getFavoriteList()
        trackExposure()
    }

    override fun needsNetworkMonitor(): Boolean = true

    private fun trackExposure() {
        SensorsManager.trackWithBuilder("exposure_collection") {
            setPageType("personal_center_page")
            putString("block_type", "column")
            putString("block_id", "collection")
            putString("position_type", "button")
        }
    }

    private fun trackClick(bean: DramaBean) {
        SensorsManager.trackWithBuilder("click_collection") {
            setPageType("personal_center_page")
            putString("block_type", "column")
            putString("block_id", "collection")
            putString("position_type", "button")
            putString("position_id", bean.dramaId)
            setDramaId(bean.dramaId)
            setDramaName(bean.dramaName)
            // The episode id is sent as text.
            setEpisodeId(bean.seriesNum.toString())
        }
    }
}
