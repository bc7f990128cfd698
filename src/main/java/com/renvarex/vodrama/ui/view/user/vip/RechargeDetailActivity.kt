/*
 * Shows a paged list of recharge records that ends in a single footer row reporting loadable,
 * failed or no more. Scroll events and layout changes call checkLoadMore, which sends a view-model
 * request when the footer is visible. initView sends the first request directly. Results and
 * errors return through the observers set in netListener. page, hasMore, requesting and
 * loadMoreRequested are shared by these paths: a load-more request sets requesting and each result
 * or error clears it, while loadMoreRequested clears only once the footer leaves the screen.
 */
package com.renvarex.vodrama.ui.view.user.vip

import android.graphics.Color
import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.volc.vod.scenekit.utils.UIUtils
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.renvarex.vodrama.base.BaseBindActivity
import com.renvarex.vodrama.databinding.ActivityRechargeDetailBinding
import com.renvarex.vodrama.ui.vm.RechargeDetailViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.res.ViewIds

class RechargeDetailActivity : BaseBindActivity<ActivityRechargeDetailBinding>() {

    /**
     * Assigned in initView; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var adapter: RechargeRecordAdapter
    // ✅ 分页控制
    var page = 1                 // 当前页（从1开始）
    var hasMore = true           // 是否还有更多数据
    var requesting = false       // 是否正在请求
    // 防止无限循环请求，记录是否已经请求过加载更多
    var loadMoreRequested = false

    val viewModel: RechargeDetailViewModel by viewModel()

    // 显示页脚状态：0 可加载，1 加载失败，2 没有更多
    fun setFooterState(status: Int) {
        // Works on a copy and replaces a trailing footer rather than stacking one. On an empty
        // list the result holds only the new footer.
        val newList = adapter.items.toMutableList()

        // 移除旧的 footer（如果存在）
        if (newList.isNotEmpty() && newList.last() is FooterItem) {
            newList.removeAt(newList.size - 1)
        }

        // 添加新的 footer
        newList.add(FooterItem(status))
        updateList(newList)
    }

    fun updateList(list: List<RechargeRecordItem>) {
        // RecyclerView rejects adapter changes while it computes layout, so the submit is posted
        // to run afterward. checkLoadMore can reach here from a layout-change callback.
        if (binding.rvRecords.isComputingLayout) {
            binding.rvRecords.post { adapter.submitList(list) }
        } else {
            adapter.submitList(list)
        }
    }

    fun getRefreshLayoutId(): Int? = ViewIds.refresh_layout

    // 启用刷新功能
    fun isRefreshEnabled(): Boolean = true

    fun onRefresh() {
        // Only page is reset; hasMore and the footer are rebuilt when the page 1 result arrives.
        page = 1
        viewModel.getRechargeList(page)
    }

    fun onLoadMore() {
        // Requests the current page without advancing it.
        viewModel.getRechargeList(page)
    }

    /**
     * The footer row counts, so a list holding only a footer still reports data.
     */
    fun hasData(): Boolean = adapter.itemCount != 0

    fun checkLoadMore() {
        val lm = binding.rvRecords.layoutManager as? LinearLayoutManager ?: return
        // 找到最后一个 footer
        val lastFooterIndex = adapter.findFooterIndex()
        if (lastFooterIndex < 0) return

        // While the footer is off screen the flag is cleared, so the next time it scrolls into
        // view another request may start.
        val lastVisible = lm.findLastVisibleItemPosition()
        if (lastVisible < lastFooterIndex) {
            loadMoreRequested = false
            return
        }

        // 有 footer 且可见
        val footer = adapter.items.getOrNull(lastFooterIndex) as? FooterItem ?: return

        when (footer.status) {
            // 可加载 / 加载失败，都允许触发
            0, 1 -> {
                if (!hasMore) {
                    setFooterState(2)
                    return
                }
                // Scroll and layout callbacks keep firing while the footer stays visible; these
                // flags hold that to one request.
                if (requesting || loadMoreRequested) return

                loadMoreRequested = true
                requesting = true
                // A failed footer goes back to the loadable state before the retry is sent.
                // A retry asks for the same page again. Otherwise the page advances before the
                // request. For example, with page 1 shown, this asks for page 2.
                if (footer.status == 1) {
                    setFooterState(0)
                } else {
                    page++
                }
                viewModel.getRechargeList(page)
            }
        }
    }

    override fun initView() {
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())

            v.setPadding(
                v.paddingLeft,
                systemBars.top,      // ✅ 只给状态栏高度，彻底消除额外空白
                v.paddingRight,
                0  // 底部不补，内容天然贴底
            )
            insets
        }
        UIUtils.setSystemBarTheme(this, Color.WHITE, true, true, Color.WHITE, true, false)
        binding.header.tvTitle.text = "开通记录"
        binding.header.ivBack.setOnClickListener { finish() }
        adapter = RechargeRecordAdapter()
        binding.rvRecords.layoutManager = LinearLayoutManager(this)
        binding.rvRecords.adapter = adapter

        // 禁止 SmartRefreshLayout 自动加载更多，使用 RecyclerView 滚动检测
        binding.refreshLayout.setEnableLoadMore(false)
        binding.refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                this@RechargeDetailActivity.onRefresh()
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                this@RechargeDetailActivity.onLoadMore()
            }
        })
        // ✅ RecyclerView 滚动监听器，用于检测滑动到底部
        binding.rvRecords.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                checkLoadMore()
            }
        })

        // 监听 layout 完成后再次检查（关键！）
        binding.rvRecords.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
            checkLoadMore()
        }
        adapter.setOnItemClickListener { _, _, position ->
            val item = adapter.getItem(position)
            if (item is RecordItem) {
                onBackPressedDispatcher.onBackPressed()
            }
        }
        // The first load uses page 1, the initial value.
        viewModel.getRechargeList(page)
    }


    override fun netListener() {
        viewModel.rechargeRecords.observe(this) { data ->
            binding.refreshLayout.finishRefresh()
            // Cleared before any branch so a later checkLoadMore can send a request.
            requesting = false
            if (data != null) {
                if (page == 1) {
                    // 第一次加载
                    if (data.list.isEmpty()) {
                        adapter.submitList(emptyList())
                        showEmpty()
                        hasMore = false
                    } else {
                        emptyView?.visibility = View.GONE
                        // Example: page 1 of totalPage 3 gives hasMore true and a loadable footer;
                        // page 3 of 3 gives false and a no-more footer.
                        hasMore = data.page.page < data.page.totalPage
                        val newList = data.list.map { RecordItem(it) } +
                                FooterItem(if (hasMore) 0 else 2)
                        updateList(newList)
                    }
                } else {
                    // 加载更多：追加数据
                    val currentList = adapter.items.toMutableList()
                    // 移除旧的 footer
                    if (currentList.isNotEmpty() && currentList.last() is FooterItem) {
                        // Stripping the footer first lets addAll put new records right after the
                        // last real record, and setFooterState then puts a fresh footer at the
                        // end.
                        currentList.removeAt(currentList.size - 1)
                        updateList(currentList)
                    }
                    val newItems = data.list.map { RecordItem(it) }
                    // An empty page ends paging below even when totalPage is higher.
                    adapter.addAll(newItems)
                    // 判断是否还有更多
                    hasMore = data.list.isNotEmpty() && data.page.page < data.page.totalPage
                    // 添加新的 footer
                    setFooterState(if (hasMore) 0 else 2)
                }
            } else if (page == 1) {
                // A null first page is shown as empty and stops paging.
                adapter.submitList(emptyList())
                showEmpty()
                hasMore = false
            } else {
                // page has already advanced for this request. If page 2 fails, the retry from this
                // footer asks for page 2 again.
                setFooterState(1)
            }
        }

        // 网络请求失败
        viewModel.error.observe(this) {
            binding.refreshLayout.finishRefresh()
            requesting = false
            if (page == 1) {
                // Only a first load with nothing on screen gets the full error view, whose retry
                // calls onRefresh. Otherwise the failure shows in the footer.
                if (adapter.items.isEmpty()) {
                    showLoadError(this, { onRefresh() }, 0)
                } else {
                    setFooterState(1)
                }
            } else {
                setFooterState(1)
            }
        }
    }

}
