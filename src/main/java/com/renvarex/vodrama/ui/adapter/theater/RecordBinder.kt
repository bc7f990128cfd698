/*
 * Binds a recently-watched drama card that occupies a single span, showing the cover, the name,
 * and progress as watched/total episodes.
 */
package com.renvarex.vodrama.ui.adapter.theater

import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter4.BaseMultiItemAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.renvarex.vodrama.ui.model.theater.TheaterListItem
import com.renvarex.vodrama.util.CommonUtils
import app.res.LayoutResourceIds
import app.res.ViewIds

/** 最近观看记录卡。 */
class RecordBinder(private val adapter: TheaterAdapter) :
    BaseMultiItemAdapter.OnMultiItemAdapterListener<TheaterListItem, QuickViewHolder> {

    override fun onCreate(context: Context, parent: ViewGroup, viewType: Int): QuickViewHolder =
        QuickViewHolder(LayoutResourceIds.item_theater_record, parent)

    override fun onBind(viewHolder: QuickViewHolder, position: Int, item: TheaterListItem?) {
        val card = item as? TheaterListItem.DramaCard ?: return
        // Not full span, so the card takes one column beside other cards.
        adapter.setFullSpan(viewHolder, false)
        val drama = card.drama
        CommonUtils.loadImage(viewHolder.getView<ImageView>(ViewIds.iv_drama_record_img), drama.dramaCover)
        viewHolder.getView<TextView>(ViewIds.tv_drama_name).text = drama.dramaName
        // Each count falls back to another field when it is not positive, and then to at least 1.
        // With recentSeriesNum 0, seriesNum 0, seriesNumAll 0 and seriesNumUpdate 20, the text
        // reads 已看到1/20集.
        val recent = if (drama.recentSeriesNum > 0) drama.recentSeriesNum
        else drama.seriesNum.coerceAtLeast(1)
        val total = if (drama.seriesNumAll > 0) drama.seriesNumAll
        else drama.seriesNumUpdate.coerceAtLeast(1)
        viewHolder.getView<TextView>(ViewIds.tv_drama_episode).text = "已看到$recent/${total}集"
    }
}
