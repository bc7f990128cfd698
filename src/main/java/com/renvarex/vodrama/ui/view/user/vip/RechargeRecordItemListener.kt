/*
 * Binds record rows for RechargeRecordAdapter from each item's data and looks up pay-type names in
 * the adapter's payTypeMap. Holders for every view type routed here come from one layout.
 */
package com.renvarex.vodrama.ui.view.user.vip

import android.content.Context
import android.view.ViewGroup
import android.widget.TextView
import com.chad.library.adapter4.BaseMultiItemAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import app.res.LayoutResourceIds
import app.res.ViewIds
import java.text.DecimalFormat

// 列表项监听器：负责将数据绑定到记录的 UI 控件。
class RechargeRecordItemListener(
    val adapter: RechargeRecordAdapter
) : BaseMultiItemAdapter.OnMultiItemAdapterListener<RechargeRecordItem, QuickViewHolder> {

    override fun onBind(holder: QuickViewHolder, position: Int, item: RechargeRecordItem?) {
        val recordItem = item as? RecordItem
        val data = recordItem?.data
        // Items that are not RecordItem, such as footers, and records with null data leave the
        // holder unbound.
        if (data == null) return

        holder.getView<TextView>(ViewIds.tv_title).text = data.showTitle
        holder.getView<TextView>(ViewIds.tv_time).text = data.payTime
        val moneyRecharge = data.moneyRecharge
        // NaN or infinite amounts show as 0.00; otherwise two decimals are forced, so 12.5 becomes
        // 12.50元.
        val amount = if (moneyRecharge.isInfinite() || moneyRecharge.isNaN()) {
            "0.00"
        } else {
            DecimalFormat("0.00").format(moneyRecharge)
        }
        holder.getView<TextView>(ViewIds.tv_amount).text = "${amount}元"
        holder.getView<TextView>(ViewIds.tv_order_no).text = data.outTransId
        // Pay-type codes absent from the map show a fixed fallback label.
        val payTypeName = adapter.payTypeMap[data.payType] ?: "未知支付类型"
        holder.getView<TextView>(ViewIds.tv_pay_way).text = payTypeName
    }

    /**
     * viewType is ignored, so each view type routed to this listener inflates
     * item_recharge_record.
     */
    override fun onCreate(context: Context, parent: ViewGroup, viewType: Int): QuickViewHolder {
        return QuickViewHolder(
            LayoutResourceIds.item_recharge_record,
            parent
        )
    }
}
