/*
 * Binds each DramaBean into a banner page inflated from item_theater_banner_page and held in a
 * BannerViewHolder. Each bind loads the cover and title, and shows or hides the hot, tag and intro
 * views by whether that data exists. It also installs new BannerClickListeners that forward to
 * onClick. With loop on, the reported count is Int.MAX_VALUE, so paging does not reach an end in
 * practice while positions wrap onto the real list.
 */
package com.renvarex.vodrama.ui.adapter.theater

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.renvarex.vodrama.ui.model.DramaBean
import com.renvarex.vodrama.util.CommonUtils
import app.res.LayoutResourceIds

/**
 * Banner 内部页面适配器；loop 为 true 时条目数为 Int.MAX_VALUE，按下标取模循环展示。
 */
class BannerPageAdapter(
    private val dramas: List<DramaBean>,
    private val loop: Boolean,
    val onClick: (DramaBean) -> Unit,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * An empty list yields zero even with loop on, so no page is ever bound against an empty list.
     */
    override fun getItemCount(): Int = when {
        dramas.isEmpty() -> 0
        loop -> Int.MAX_VALUE
        else -> dramas.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(LayoutResourceIds.item_theater_banner_page, parent, false)
        return BannerViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val h = holder as BannerViewHolder
        // Wraps the position into the list: with 3 dramas, position 7 binds index 1.
        // coerceAtLeast(1) keeps the modulus non-zero.
        val drama = dramas[position % dramas.size.coerceAtLeast(1)]

        CommonUtils.loadImage(h.coverView, drama.dramaCover)
        h.titleView.text = drama.dramaName

        // 热度
        val hasHot = drama.hotValue > 0
        if (hasHot) {
            CommonUtils.show(h.hotIcon); CommonUtils.show(h.hotView)
            h.hotView.text = "${CommonUtils.formatCountShort(drama.hotValue)}热度"
        } else {
            CommonUtils.hide(h.hotIcon); CommonUtils.hide(h.hotView)
        }

        // 标签
        val tags = drama.tagNameList.orEmpty().take(3)
        if (tags.isEmpty()) {
            CommonUtils.hide(h.tagsView)
        } else {
            CommonUtils.show(h.tagsView)
            (h.tagsView.layoutParams as LinearLayout.LayoutParams).let {
                // The 8dp gap separates the tags from the hot text only when that text is shown;
                // otherwise the tags start flush.
                it.marginStart = if (hasHot) CommonUtils.dpToPx(8) else 0
                h.tagsView.layoutParams = it
            }
            h.tagsView.text = tags.joinToString(" · ") { it.tagName.orEmpty() }
        }

        // 简介
        val intro = drama.dramaIntroduce.orEmpty()
        if (intro.isBlank()) CommonUtils.hide(h.descView)
        else { CommonUtils.show(h.descView); h.descView.text = intro }

        // 点击事件：卡片与播放按钮均回调 onClick
        h.itemView.setOnClickListener(BannerClickListener(this, drama, kind = 0))
        h.playButton.setOnClickListener(BannerClickListener(this, drama, kind = 1))
    }
}
