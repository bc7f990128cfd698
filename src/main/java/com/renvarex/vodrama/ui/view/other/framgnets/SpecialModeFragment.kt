/*
 * Shows a drama feed in the scene view for two modes, picked by the host activity's extra_mode
 * extra: 2 shows the teen-mode bar and any other value shows the browse-only agreement bar.
 * initData subscribes TeenModeFlowCollector to user info and to page events, then calls
 * reloadData. Its boutiqueList observer hides the error layouts and hands the dramas that have a
 * url, converted to video items, to the page view. Pull-to-refresh goes through
 * TeenRefreshListener, and load-more is switched off on the scene view.
 */
package com.renvarex.vodrama.ui.view.other.framgnets

import android.content.Intent
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.View
import com.bytedance.volc.vod.scenekit.ui.widgets.adatper.Item
import com.renvarex.vodrama.base.manager.UserManagerProvider
import com.renvarex.vodrama.databinding.FragmentTeenModeBinding
import com.renvarex.vodrama.ui.SplashActivity
import com.renvarex.vodrama.ui.model.convertToVideoItem
import com.renvarex.vodrama.ui.view.other.ModeContainerActivity
import com.renvarex.vodrama.ui.vm.HomeViewModel
import com.renvarex.vodrama.util.CommonUtils
import com.renvarex.vodrama.util.KvStoreUtil
import com.renvarex.vodrama.util.collectShareFlow

/**
 * 特殊模式短剧流：青少年模式（extra_mode 2）与仅浏览模式（未同意隐私协议）共用，只刷新不加载更多
 */
class SpecialModeFragment : BaseModeFragment<HomeViewModel, FragmentTeenModeBinding>() {

    /** 用户信息已拉取 */
    var userLoaded = false

    override fun initView() {
        // A missing extra defaults to 1, and a null activity or intent compares null with 2, so
        // both cases give the browse-only layout.
        val isTeen = activity?.intent?.getIntExtra("extra_mode", 1) == 2
        binding.clTeenMode.visibility = if (isTeen) View.VISIBLE else View.GONE
        binding.llBrowserOnly.visibility = if (isTeen) View.GONE else View.VISIBLE
        val text = SpannableStringBuilder("查看完整功能请阅读并同意")
        text.append("《用户协议》", PrivacyLinkSpan("user_protocol", this, 1), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        text.append("和")
        text.append("《隐私政策》", PrivacyLinkSpan("privacy_policy", this, 1), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        binding.tvUserAndPrivacy.text = text
        binding.tvUserAndPrivacy.movementMethod = LinkMovementMethod.getInstance()
        // The page view gets the fragment's lifecycle, not the view lifecycle.
        binding.svScene.pageView().setLifeCycle(lifecycle)
        binding.svScene.pageView().setViewHolderFactory(VideoHolderFactory(this))
        binding.svScene.setOnRefreshListener(TeenRefreshListener(this))
        binding.svScene.setLoadMoreEnabled(false)
    }

    override fun initListener() {
        binding.tvNetErrorRefresh.setOnClickListener { reloadData() }
        binding.tvDramaErrorRefresh.setOnClickListener { reloadData() }
        // 退出青少年模式需先验证密码
        binding.tvExistTeenMode.setOnClickListener { activity?.let { ModeContainerActivity.start(it, 4) } }
        // 同意协议后回到启动页走完整流程
        binding.tvEnterAgree.setOnClickListener {
            KvStoreUtil.putValue("first_show_readme", false)
            UserManagerProvider.userManager.networkClient.browseOnly = false
            val act = activity ?: return@setOnClickListener
            act.startActivity(Intent(act, SplashActivity::class.java))
            act.finish()
        }
    }

    override fun initData() {
        collectShareFlow(UserManagerProvider.userManager.sessionHandler.userInfoFlow, TeenModeFlowCollector(this, 0))
        collectShareFlow(viewModel.pageEventFlow, TeenModeFlowCollector(this, 1))
        viewModel.boutiqueList.observe(viewLifecycleOwner) { data ->
            binding.svScene.dismissRefreshing()
            // An empty list keeps whatever the error views and the page view showed before.
            if (data.list.isEmpty()) return@observe
            CommonUtils.hide(binding.flDramaNetError)
            CommonUtils.hide(binding.flDramaServerError)
            CommonUtils.show(binding.svScene)
            val items = ArrayList<Item>()
            // 没有播放地址的剧不进列表
            data.list.filter { !it.url.isNullOrEmpty() }.forEach { items.add(it.convertToVideoItem()) }
            // If every drama lacks a url, the page view still receives an empty list.
            binding.svScene.pageView().setItems(items)
        }
        reloadData()
    }

    /** 拉取短剧列表；本页只刷新 */
    fun loadContent(loadMore: Boolean) {
        if (loadMore) viewModel.loadMore() else viewModel.refresh()
    }

    fun reloadData() {
        // The spinner is dismissed only in the boutiqueList observer, and HomeViewModel sets
        // boutiqueList only on success.
        binding.svScene.showRefreshing()
        loadContent(false)
    }
}
