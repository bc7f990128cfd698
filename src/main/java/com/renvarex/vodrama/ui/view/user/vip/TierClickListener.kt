/*
 * Click handler for one tier row. It makes its bean the only selected one, refreshes the list and
 * then calls the adapter's callback.
 */
package com.renvarex.vodrama.ui.view.user.vip

import android.view.View
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.renvarex.vodrama.ui.model.GoodsBean

class TierClickListener(
    val selected: Boolean,
    val adapter: TierAdapter,
    val bean: GoodsBean,
    val position: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        // Tapping a tier that is already selected is only tracked, so repeat taps fire no
        // callback.
        if (!selected) {
            for (item in adapter.items) {
                item.isSelected = false
            }
            bean.isSelected = true
            adapter.notifyDataSetChanged()
            adapter.clickListener?.invoke(bean, position)
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
