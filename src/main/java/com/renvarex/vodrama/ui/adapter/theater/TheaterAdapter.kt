/*
 * Drives the theater and rank RecyclerView, mapping each TheaterListItem subtype to a view type
 * and a binder that holds a reference back to this adapter. submitList diffs the new list against
 * the current items with TheaterDiffCallback in theater mode, which builds its identity test on
 * getItemKey. On attach, the adapter adds its own spacing decoration once. setFullSpan,
 * stopAnimation and buildDots are helpers shared with the binders and with BannerPageListener.
 */
package com.renvarex.vodrama.ui.adapter.theater

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.AdapterListUpdateCallback
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.airbnb.lottie.LottieAnimationView
import com.chad.library.adapter4.BaseMultiItemAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.renvarex.vodrama.ui.model.theater.TheaterListItem
import com.renvarex.vodrama.util.CommonUtils
import app.res.DrawableResources
import com.renvarex.vodrama.ui.model.DramaBean
import kotlin.math.roundToInt

/**
 * 剧场 / 榜单 RecyclerView 的 adapter。
 */
class TheaterAdapter : BaseMultiItemAdapter<TheaterListItem>() {

    var viewListener: ((DramaBean, TheaterListItem) -> Unit)? = null
    var itemListener: ((TheaterListItem.Footer) -> Unit)? = null

    /** 主线程 Handler。 */
    internal val mainHandler = Handler(Looper.getMainLooper())

    /**
     * These type numbers must match the values returned by onItemViewType. DramaCard is split by
     * isHistory, so history cards are bound by RecordBinder and the others by DramaCardBinder.
     */
    init {
        addItemType(0, SectionTitleBinder(this))
        addItemType(1, BannerBinder(this))
        addItemType(2, DramaCardBinder(this))
        addItemType(3, RecordBinder(this))
        addItemType(4, RankBinder(this))
        addItemType(5, FooterBinder(this))
        // 按 item 类型返回对应的 viewType
        onItemViewType { position, list ->
            when (val item = list[position]) {
                is TheaterListItem.Title -> 0
                is TheaterListItem.Banner -> 1
                is TheaterListItem.DramaCard -> if (item.isHistory) 3 else 2
                is TheaterListItem.RankRow -> 4
                is TheaterListItem.Footer -> 5
            }
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // 间距装饰器由 adapter 自己添加：attach 时若尚未添加则添加一次。
        var hasSpacing = false
        // Scanning the existing decorations keeps a re-attach from adding a second
        // TheaterSpacingDecoration, which would apply every offset twice.
        for (i in 0 until recyclerView.itemDecorationCount) {
            if (recyclerView.getItemDecorationAt(i) is TheaterSpacingDecoration) {
                hasSpacing = true
                break
            }
        }
        if (!hasSpacing) {
            recyclerView.addItemDecoration(TheaterSpacingDecoration(this))
        }
    }

    /**
     * A null list is treated as empty. The diff is computed against the old items with move
     * detection on. The items are replaced before dispatching, so binders invoked by the notify
     * calls read the new data.
     */
    override fun submitList(list: List<TheaterListItem>?) {
        val newList = list ?: emptyList()
        val diffResult = DiffUtil.calculateDiff(TheaterDiffCallback(items, newList, this, TheaterDiffCallback.MODE_THEATER), true)
        items = newList
        diffResult.dispatchUpdatesTo(AdapterListUpdateCallback(this))
    }

    // ---- FullSpan 标记 ----

    internal fun setFullSpan(holder: QuickViewHolder, fullSpan: Boolean) {
        // Only StaggeredGridLayoutManager params are touched; any other layout manager leaves the
        // view unchanged. The params are reassigned only when the flag actually changes.
        val lp = holder.itemView.layoutParams
        if (lp is StaggeredGridLayoutManager.LayoutParams) {
            if (lp.isFullSpan != fullSpan) {
                lp.isFullSpan = fullSpan
                holder.itemView.layoutParams = lp
            }
        }
    }

    /** 稳定 key：由 item 类型前缀与 moduleId 等拼成，用于 diff 判断是否同一项。 */
    internal fun getItemKey(item: TheaterListItem): String = when (item) {
        is TheaterListItem.Title -> "t-${item.moduleId}"
        is TheaterListItem.Banner -> "b-${item.moduleId}"
        is TheaterListItem.DramaCard -> "d-${item.moduleId}-${item.drama.id}-${item.isHistory}"
        is TheaterListItem.RankRow -> "r-${item.moduleId}-${item.drama.id}-${item.rankIndex}"
        is TheaterListItem.Footer -> "f-${item.status}"
    }

    /**
     * A context that isn't an Activity yields null, which is passed to isActivityDead as is. When
     * the activity is considered dead, the animation is left alone.
     */
    internal fun stopAnimation(view: LottieAnimationView) {
        val activity = view.context as? Activity
        if (!CommonUtils.isActivityDead(activity)) {
            view.pauseAnimation()
            view.cancelAnimation()
        }
    }

    /**
     * The row is cleared first, so repeated calls never stack dots. The first dot has no start
     * margin, every dot has a 2dp end margin, and a selected index outside 0 until count
     * highlights none.
     */
    internal fun buildDots(layout: LinearLayout, count: Int, selected: Int) {
        layout.removeAllViews()
        if (count <= 1) return
        val ctx = layout.context
        val selectedWidth = CommonUtils.dpToPxFloat(13.5f).roundToInt()
        val normalWidth = CommonUtils.dpToPxFloat(7.5f).roundToInt()
        val height = CommonUtils.dpToPx(3)
        val margin = CommonUtils.dpToPx(2)
        for (i in 0 until count) {
            val isSelected = i == selected
            val d = View(ctx)
            val lp = LinearLayout.LayoutParams(
                if (isSelected) selectedWidth else normalWidth,
                height,
            )
            lp.marginStart = if (i == 0) 0 else margin
            lp.marginEnd = margin
            d.layoutParams = lp
            d.setBackgroundResource(
                if (isSelected) DrawableResources.shape_theater_banner_dot_active
                else DrawableResources.shape_theater_banner_dot
            )
            layout.addView(d)
        }
    }

    companion object {
        const val DEFAULT_TYPE = 0

        /**
         * Rounds to one decimal with Math.rint, which rounds halves to even. For example, 1.25
         * becomes 12, giving "1.2" plus the suffix, and 3.0 becomes 30, giving "3" plus the suffix
         * with no decimal.
         */
        fun formatCount(suffix: String, value: Double): String {
            // 保留一位小数（用 rint 取整）。
            val rounded = (Math.rint(value * 10)).toLong()
            val tens = rounded / 10
            val frac = rounded % 10
            return if (frac == 0L) "$tens$suffix" else "$tens.$frac$suffix"
        }
    }
}
