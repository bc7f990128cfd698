/*
 * Fills one grid cell of the theater feed from a DramaCard item: cover, name, up to two tags, an
 * optional heat line and an optional corner badge. Text sizes, icon sizes and margins follow one
 * dense flag, set when the card's column count is three or more. Each optional part is explicitly
 * shown or hidden on every bind, so nothing from the holder's previous item survives.
 */
package com.renvarex.vodrama.ui.adapter.theater

import com.renvarex.vodrama.util.CommonUtils
import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import com.chad.library.adapter4.BaseMultiItemAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.renvarex.vodrama.R
import com.renvarex.vodrama.ui.model.theater.TheaterListItem
import com.renvarex.vodrama.util.CommonUtils.formatCountShort
import com.renvarex.vodrama.util.CommonUtils.loadImage
import com.renvarex.vodrama.util.CommonUtils.parseColor
import com.renvarex.vodrama.util.CommonUtils.show

/**
 * 主信息流剧目卡 —— 封面 + 剧名 / 标签 / 热度 / 角标；
 * 三列及以上走更小的字体和更紧凑的边距。
 */
internal class DramaCardBinder(private val adapter: TheaterAdapter) :
    BaseMultiItemAdapter.OnMultiItemAdapterListener<TheaterListItem, QuickViewHolder> {
    override fun onCreate(
        context: Context,
        parent: ViewGroup,
        viewType: Int,
    ): QuickViewHolder = QuickViewHolder(R.layout.item_theater_drama, parent)

    override fun onBind(
        holder: QuickViewHolder,
        position: Int,
        item: TheaterListItem?,
    ) {
        val card = item as? TheaterListItem.DramaCard ?: return
        // Cards take a single column; the banner and section title binders pass true instead.
        adapter.setFullSpan(holder, false)
        val b = card.drama
        val dense = card.columnCount >= 3
        // Start margin shared by name, tags and heat icon: 10dp in dense grids, 16dp otherwise.
        val sm = if (dense) CommonUtils.dpToPx(10) else CommonUtils.dpToPx(16)
        CommonUtils.loadImage(holder.getView<ImageView>(R.id.iv_drama_img), b.dramaCover)
        holder.getView<TextView>(R.id.tv_drama_name).let { tv ->
            tv.text = b.dramaName
            tv.textSize = if (dense) 12f else 14f
            (tv.layoutParams as ViewGroup.MarginLayoutParams).also {
                it.marginStart = sm
                // Reassigning the params is what applies the new margin to the view.
                tv.layoutParams = it
            }
        }
        // A null tag list counts as empty; only the first two names are shown, e.g. [Romance, CEO,
        // Revenge] becomes "Romance · CEO".
        val tags = b.tagNameList.orEmpty().take(2)
        holder.getView<TextView>(R.id.tv_drama_tags).let { tv ->
            tv.textSize = if (dense) 11f else 12f
            (tv.layoutParams as ViewGroup.MarginLayoutParams).also {
                it.marginStart = sm
                tv.layoutParams = it
            }
            if (tags.isEmpty()) {
                tv.text = ""
                // INVISIBLE rather than GONE keeps the tag line's space in the layout.
                tv.visibility = View.INVISIBLE
            } else {
                tv.text = tags.joinToString(" · ", transform = DramaCardTagNameMapper)
                tv.visibility = View.VISIBLE
            }
        }
        val groupHot = holder.getView<Group>(R.id.group_hot)
        val tvHot = holder.getView<TextView>(R.id.tv_hot)
        val ivHot = holder.getView<ImageView>(R.id.iv_hot)
        groupHot.let { group ->
            if (b.hotValue > 0) {
                CommonUtils.show(group)
                tvHot.let {
                    it.text = "${formatCountShort(b.hotValue)}热度"
                    it.textSize = if (dense) 9f else 11f
                }
                ivHot.let { iv ->
                    (iv.layoutParams as ViewGroup.MarginLayoutParams).also {
                        it.width = if (dense) CommonUtils.dpToPx(8) else CommonUtils.dpToPx(9)
                        it.height = if (dense) CommonUtils.dpToPx(10) else CommonUtils.dpToPx(11)
                        it.marginStart = sm
                        iv.layoutParams = it
                    }
                }
            } else {
                CommonUtils.hide(group)
            }
        }
        val groupTag = holder.getView<Group>(R.id.group_tag)
        val ivDramaTag = holder.getView<ImageView>(R.id.iv_drama_tag)
        val tvTagName = holder.getView<TextView>(R.id.tv_tag_name)
        groupTag.let { group ->
            val cornerType = b.appCorner.takeIf { it != null && it.cornerName.isNotBlank() }
            ivDramaTag.let { v ->
                tvTagName.let { t ->
                    if (cornerType == null) {
                        // Clearing the background drops a fill or gradient left by a previous
                        // item.
                        v.background = null
                        CommonUtils.hide(group)
                    } else {
                        t.text = cornerType.cornerName
                        t.setTextColor(cornerType.fontColor.parseColor(R.color.white))
                        val colors =
                            cornerType.backColor.split("-").map {
                                it.trim()
                            }.filter {
                                it.isNotEmpty()
                            }
                        if (colors.isEmpty()) {
                            v.background = null
                            CommonUtils.hide(group)
                        } else {
                            CommonUtils.show(group)
                            // Moves image and text to the end of their parent's draw order, so the
                            // badge is drawn over the cover.
                            v.bringToFront()
                            t.bringToFront()
                            if (colors.size == 1) {
                                // One color gives a solid fill, with R.color.transparent passed to
                                // parseColor as the fallback.
                                v.setBackgroundColor(colors.first().parseColor(R.color.transparent))
                            } else {
                                // Two or more colors make a top-left to bottom-right gradient from
                                // the first and last only, so the middle entry of "a-b-c" is
                                // ignored; any exception here hides the badge.
                                runCatching {
                                    v.background =
                                        GradientDrawable(
                                            GradientDrawable.Orientation.TL_BR,
                                            intArrayOf(
                                                colors.first().parseColor(),
                                                colors.last().parseColor(),
                                            ),
                                        ).apply {
                                            shape = GradientDrawable.RECTANGLE
                                            gradientType = GradientDrawable.LINEAR_GRADIENT
                                        }
                                }.onFailure {
                                    v.background = null
                                    CommonUtils.hide(group)
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
