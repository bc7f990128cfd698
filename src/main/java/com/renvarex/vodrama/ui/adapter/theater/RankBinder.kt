/*
 * Binds one full-width hot-ranking row from a RankRow item: cover, rank number, name, intro, up to
 * three tags and a hot count. The rank badge gets a two-color gradient from top-left to
 * bottom-right. The first three places each have their own color pair, and all other places share
 * one flat color. The intro, tags and hot container are hidden when their data is blank, empty or
 * not positive.
 */
package com.renvarex.vodrama.ui.adapter.theater

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter4.BaseMultiItemAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.renvarex.vodrama.ui.model.theater.TheaterListItem
import com.renvarex.vodrama.util.CommonUtils
import app.res.LayoutResourceIds
import app.res.ViewIds

/** 热播榜行（全宽）。 */
class RankBinder(private val adapter: TheaterAdapter) :
    BaseMultiItemAdapter.OnMultiItemAdapterListener<TheaterListItem, QuickViewHolder> {

    override fun onCreate(context: Context, parent: ViewGroup, viewType: Int): QuickViewHolder =
        QuickViewHolder(LayoutResourceIds.item_theater_rank, parent)

    override fun onBind(viewHolder: QuickViewHolder, position: Int, item: TheaterListItem?) {
        val row = item as? TheaterListItem.RankRow ?: return
        adapter.setFullSpan(viewHolder, true)
        val drama = row.drama

        // 封面
        CommonUtils.loadImage(viewHolder.getView<ImageView>(ViewIds.iv_rank_cover), drama.dramaCover)

        // 排名（前三名各自渐变，其余半透明黑）
        viewHolder.getView<TextView>(ViewIds.tv_rank_index).apply {
            // rankIndex is zero-based, so index 0 shows as 1.
            text = (row.rankIndex + 1).toString()
            // 左上 4dp、右下 10dp 圆角，其余直角
            val (start, end) = when (row.rankIndex) {
                0 -> TOP1_START to TOP1_END
                1 -> TOP2_START to TOP2_END
                2 -> TOP3_START to TOP3_END
                else -> DEFAULT_RANK_BG to DEFAULT_RANK_BG
            }
            background = GradientDrawable(GradientDrawable.Orientation.TL_BR, intArrayOf(start, end)).apply {
                shape = GradientDrawable.RECTANGLE
                val r4 = CommonUtils.dpToPx(4).toFloat()
                val r10 = CommonUtils.dpToPx(10).toFloat()
                // The array holds x,y radius pairs for top-left, top-right, bottom-right and
                // bottom-left, in that order.
                cornerRadii = floatArrayOf(r4, r4, 0f, 0f, r10, r10, 0f, 0f)
            }
        }

        // 剧名
        viewHolder.getView<TextView>(ViewIds.tv_rank_name).text = drama.dramaName

        // 简介
        viewHolder.getView<TextView>(ViewIds.tv_rank_intro).apply {
            val intro = drama.dramaIntroduce.orEmpty()
            if (intro.isBlank()) CommonUtils.hide(this) else {
                CommonUtils.show(this)
                text = intro
            }
        }

        // 标签（前 3 个 + · 分隔）
        viewHolder.getView<TextView>(ViewIds.tv_rank_tags).apply {
            val tags = drama.tagNameList.orEmpty().take(3)
            if (tags.isEmpty()) CommonUtils.hide(this) else {
                CommonUtils.show(this)
                // Null tag names become empty strings rather than dropping the entry, so the
                // separator still appears.
                text = tags.joinToString(" · ") { it.tagName.orEmpty() }
            }
        }

        // 热度
        val hotContainer = viewHolder.getView<View>(ViewIds.ll_rank_hot)
        val hotText = viewHolder.getView<TextView>(ViewIds.tv_rank_hot)
        // A zero or negative hot value hides the whole container rather than only the text.
        if (drama.hotValue > 0) {
            CommonUtils.show(hotContainer)
            hotText.text = run {
                // < 1万显示原值；≥1万显示 W；≥1亿显示 亿
                val v = drama.hotValue
                // Example: 8500 shows as is, and 25000 passes 2.5 with W. For 300000000, the value
                // in W units is 30000, which is not below 10000, so it passes 3.0 with 亿.
                if (v < 10_000) v.toString()
                else if (v / 10_000.0 < 10_000) TheaterAdapter.formatCount("W", v / 10_000.0)
                else TheaterAdapter.formatCount("亿", v / 10_000.0 / 10_000.0)
            }
        } else {
            CommonUtils.hide(hotContainer)
        }
    }

    /**
     * These 0xFF… literals exceed Int.MAX_VALUE and are typed as Long. toInt() keeps the same 32
     * bits, giving the ARGB Int that GradientDrawable takes.
     */
    companion object {
        private const val TOP1_START = 0xFFFE4343.toInt()
        private const val TOP1_END = 0xFFFF713D.toInt()
        private const val TOP2_START = 0xFF0EB8A1.toInt()
        private const val TOP2_END = 0xFF24CF8C.toInt()
        private const val TOP3_START = 0xFF558AFF.toInt()
        private const val TOP3_END = 0xFF70C3FF.toInt()
        private const val DEFAULT_RANK_BG = 0x99000000.toInt()
    }
}
