/*
 * Plays a vertical ViewPager2 feed of dramas from HomeViewModel's boutique list while the app is
 * in browse-only mode. initData connects FeedFlowCollector to page events and to user info. On
 * every boutiqueList value it replaces the adapter's items, returns to page 0, and then requests
 * the first refresh. getFeedHolder maps a position to one of the adapter's bound holders, which
 * preloadPosition and onPause act on. Agreeing to the terms turns browse-only off and restarts the
 * app at SplashActivity.
 */
package com.renvarex.vodrama.ui.view.other.framgnets

import com.renvarex.vodrama.base.BaseVmBindFragment

import android.content.Intent
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import androidx.viewpager2.widget.ViewPager2
import com.renvarex.vodrama.base.manager.UserManagerProvider
import com.renvarex.vodrama.databinding.FragmentBrowseOnlyFeedBinding
import com.renvarex.vodrama.ui.SplashActivity
import com.renvarex.vodrama.ui.view.drama.PageChangeListener
import com.renvarex.vodrama.ui.vm.HomeViewModel
import com.renvarex.vodrama.util.KvStoreUtil
import com.renvarex.vodrama.util.collectShareFlow

/**
 * 仅浏览模式短剧流：系统 VideoView 一页一集，竖向翻页，播完自动下一条
 */
class BrowseOnlyFeedFragment : BaseVmBindFragment<HomeViewModel, FragmentBrowseOnlyFeedBinding>() {

    @JvmField
    var userInfoLoaded = false

    /** 当前播放页 */
    var currentPosition = 0

    private val feedAdapter = BrowseFeedAdapter(this)

    fun getFeedAdapter(): BrowseFeedAdapter = feedAdapter

    override fun initView() {
        binding.viewPager.orientation = ViewPager2.ORIENTATION_VERTICAL
        binding.viewPager.adapter = feedAdapter
        binding.viewPager.registerOnPageChangeCallback(PageChangeListener(4, this))
        val text = SpannableStringBuilder("查看完整功能请阅读并同意")
        text.append("《用户协议》", PrivacyLinkSpan("user_protocol", this, 0), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        text.append("和")
        text.append("《隐私政策》", PrivacyLinkSpan("privacy_policy", this, 0), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        binding.tvUserAndPrivacy.text = text
        // Without LinkMovementMethod the TextView would not deliver taps to the PrivacyLinkSpan
        // spans.
        binding.tvUserAndPrivacy.movementMethod = LinkMovementMethod.getInstance()
        // 同意协议后回到启动页走完整流程
        binding.tvEnterAgree.setOnClickListener {
            KvStoreUtil.putValue("first_show_readme", false)
            UserManagerProvider.userManager.networkClient.browseOnly = false
            // Both flags are already written when the fragment has no activity; only the
            // navigation is skipped.
            val act = activity ?: return@setOnClickListener
            act.startActivity(Intent(act, SplashActivity::class.java))
            act.finish()
        }
    }

    override fun initData() {
        // One collector class serves both flows, and the second argument, 0 or 1, tells them
        // apart.
        collectShareFlow(viewModel.pageEventFlow, FeedFlowCollector(this, 0))
        collectShareFlow(UserManagerProvider.userManager.sessionHandler.userInfoFlow, FeedFlowCollector(this, 1))
        viewModel.boutiqueList.observe(viewLifecycleOwner) { data ->
            hideErrorView()
            // Each value replaces the whole list, whatever cursor it came from.
            feedAdapter.items.clear()
            // 没有播放地址的剧不进列表
            feedAdapter.items.addAll(data.list.filter { !it.url.isNullOrEmpty() })
            feedAdapter.notifyDataSetChanged()
            currentPosition = 0
            binding.viewPager.setCurrentItem(0, false)
            // This is null when the filtered list is empty, which clears the title.
            binding.tvTitle.text = feedAdapter.items.firstOrNull()?.dramaName
            // Posted so that it runs on a later pass of the main looper, after this observer has
            // finished.
            binding.viewPager.post(FeedActionRunnable(this, 1))
        }
        loadFeed(true)
    }

    fun loadFeed(refresh: Boolean) {
        if (refresh) viewModel.refresh() else viewModel.loadMore()
    }

    /**
     * Returns null when no bound holder has that adapter position, for example a page that is not
     * currently bound.
     */
    fun getFeedHolder(position: Int): VideoFeedViewHolder? =
        feedAdapter.boundHolders.firstOrNull { it.bindingAdapterPosition == position }

    /** 预加载：已绑定但未就绪的页准备好后停在首帧 */
    fun preloadPosition(position: Int) {
        val holder = getFeedHolder(position) ?: return
        if (!holder.ready) holder.paused = true
    }

    override fun onPause() {
        super.onPause()
        getFeedHolder(currentPosition)?.videoView?.pause()
    }
}
