/*
 * Binds a Title item of the theater list to the section title layout, writing its title text and
 * marking the row as full span.
 */
package com.renvarex.vodrama.ui.adapter.theater

import android.content.Context
import android.view.ViewGroup
import android.widget.TextView
import com.chad.library.adapter4.BaseMultiItemAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.renvarex.vodrama.R
import com.renvarex.vodrama.ui.model.theater.TheaterListItem

/**
 * 分区标题 - 独占一行（满跨度）；非标题数据时跳过、不绑定。
 */
internal class SectionTitleBinder(private val adapter: TheaterAdapter) :
    BaseMultiItemAdapter.OnMultiItemAdapterListener<TheaterListItem, QuickViewHolder> {
    override fun onCreate(
        context: Context,
        parent: ViewGroup,
        viewType: Int,
    ): QuickViewHolder = QuickViewHolder(R.layout.item_theater_section_title, parent)

    override fun onBind(
        holder: QuickViewHolder,
        position: Int,
        item: TheaterListItem?,
    ) {
        // Any other item type returns before setFullSpan, so a mismatched item leaves the holder's
        // previous span and text unchanged.
        val s = item as? TheaterListItem.Title ?: return
        adapter.setFullSpan(holder, true)
        holder.getView<TextView>(R.id.tv_section_title).text = s.title
    }
}
