/*
 * Handles a tap on a recharge tier row. It makes that tier the single selected one, records it on
 * the fragment, redraws the whole list and scrolls the row into place. It then swaps the
 * description area between the text and its placeholder. Selection lives in GoodsBean.isSelected,
 * which RechargeOptionAdapter reads again on the rebind that notifyDataSetChanged triggers.
 */
package com.renvarex.vodrama.ui.view.drama.dialog

import android.view.View
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.renvarex.vodrama.ui.model.GoodsBean

// Selects the clicked recharge tier and shows its description.
class GoodsClickListener(
    private val goods: GoodsBean,
    private val adapter: RechargeOptionAdapter,
    private val fragment: RechargeDialogFragment,
    private val holder: QuickViewHolder
) : View.OnClickListener {
    override fun onClick(v: View) {
        // Tapping the tier that is already selected only records the click for analytics; nothing
        // is rescrolled or redrawn.
        if (goods.isSelected) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
            return
        }
        for (b in adapter.items) b.isSelected = false
        goods.isSelected = true
        fragment.selectedGoods = goods
        // A full refresh is used because at least two rows change, the old and the new selection.
        adapter.notifyDataSetChanged()
        fragment.scrollToOption(holder.layoutPosition, true)
        fragment.tvDesc?.text = goods.description
        // A null or empty description shows the placeholder instead of the scrolling text.
        if (goods.description.isNullOrEmpty()) {
            fragment.tvDescHolder?.visibility = View.VISIBLE
            fragment.hsvDesc?.visibility = View.GONE
        } else {
            fragment.hsvDesc?.visibility = View.VISIBLE
            fragment.tvDescHolder?.visibility = View.GONE
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
