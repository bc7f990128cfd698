/*
 * Binds the list's Banner item to a ViewPager2 carousel: a page adapter whose selections reach
 * TheaterAdapter through BannerDramaSelector, a start position deep in the page range, indicator
 * dots and a page listener. The page callback and auto-scroll runnable are stored as view tags, so
 * each rebind of a recycled holder removes the previous ones before adding new ones.
 */
package com.renvarex.vodrama.ui.adapter.theater

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.viewpager2.widget.ViewPager2
import com.chad.library.adapter4.BaseMultiItemAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.renvarex.vodrama.R
import com.renvarex.vodrama.ui.model.theater.TheaterListItem

/** Banner 轮播 - 独占一行（满跨度）；非 Banner 数据时跳过、不绑定。 */
internal class BannerBinder(private val adapter: TheaterAdapter) :
    BaseMultiItemAdapter.OnMultiItemAdapterListener<TheaterListItem, QuickViewHolder> {
    override fun onCreate(
        context: Context,
        parent: ViewGroup,
        viewType: Int,
    ): QuickViewHolder = QuickViewHolder(R.layout.item_theater_banner, parent)

    override fun onBind(
        holder: QuickViewHolder,
        position: Int,
        item: TheaterListItem?,
    ) {
        val banner = item as? TheaterListItem.Banner ?: return
        adapter.setFullSpan(holder, true)
        val vp = holder.getView<ViewPager2>(R.id.banner_pager)
        val indicator = holder.getView<LinearLayout>(R.id.ll_banner_indicator)
        val dramas = banner.dramas
        val count = dramas.size
        // Loop mode, dots, swiping and auto-scroll all depend on having more than one drama; with
        // zero or one the pager stays at index 0.
        val infinite = count > 1

        val pageAdapter = BannerPageAdapter(dramas, infinite, BannerDramaSelector(adapter, banner))

        // 重复绑定时先移除上次注册的翻页回调
        val pageTransformerCallback: ViewPager2.OnPageChangeCallback? =
            vp.getTag(R.id.banner_pager) as? ViewPager2.OnPageChangeCallback
        if (pageTransformerCallback != null) {
            vp.unregisterOnPageChangeCallback(pageTransformerCallback)
        }
        // Runs after the old callback is unregistered, so this reset is not reported to the
        // previous listener.
        vp.setCurrentItem(0, false)

        vp.setAdapter(pageAdapter)
        // 单张不循环：关闭手动滑动
        vp.setUserInputEnabled(infinite)
        // 初始落在无限循环的中段，且对齐到第一项
        val realIndex = if (infinite) Int.MAX_VALUE / 2 - (Int.MAX_VALUE / 2) % count else 0
        vp.setCurrentItem(realIndex, false)
        adapter.buildDots(indicator, count, 0)
        indicator.visibility = if (infinite) View.VISIBLE else View.GONE

        val pageCallback: ViewPager2.OnPageChangeCallback = BannerPageListener(infinite, count, adapter, indicator)
        vp.registerOnPageChangeCallback(pageCallback)
        // 记下本次的回调，下次绑定时用来注销
        vp.setTag(R.id.banner_pager, pageCallback)

        val runnable = vp.getTag(R.id.ll_banner_indicator) as? Runnable
        // Removed before the infinite check, so a banner rebound with one drama also stops the
        // earlier auto-scroll.
        runnable?.let { adapter.mainHandler.removeCallbacks(it) }
        // 单张不启用自动轮播
        if (infinite) {
            val autoScroll = AutoScroll(vp, pageAdapter, adapter)
            vp.setTag(R.id.ll_banner_indicator, autoScroll)
            // 4s 后执行自动轮播
            adapter.mainHandler.postDelayed(autoScroll, 4000)
        }
    }
}
