/*
 * Renders recharge tiers as rows whose look depends on each GoodsBean's isSelected flag, which
 * GoodsClickListener sets before refreshing the list. Binding a selected tier also writes its
 * description into the owning RechargeDialogFragment and switches that fragment's description area
 * between the scrolling text and the placeholder. As a result, the fragment shows the description
 * of whichever selected tier was bound last. Prices are shown with two decimals, and each bind
 * installs a fresh click listener for its row.
 */
package com.renvarex.vodrama.ui.view.drama.dialog

import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.renvarex.vodrama.ui.model.GoodsBean
import com.renvarex.vodrama.util.CommonUtils
import app.res.DrawableResources
import app.res.LayoutResourceIds
import app.res.ResourceIds
import app.res.ViewIds
import java.text.DecimalFormat

// Recharge tier list; binding the selected tier also fills the fragment's description area.
class RechargeOptionAdapter(private val fragment: RechargeDialogFragment) : BaseQuickAdapter<GoodsBean, QuickViewHolder>() {

    /**
     * A null item returns early, so the recycled row keeps whatever the previous item left on it.
     */
    override fun onBindViewHolder(holder: QuickViewHolder, position: Int, goods: GoodsBean?) {
        goods ?: return
        val isSelect = goods.isSelected
        val bg = holder.getView<View>(ViewIds.fl_recharge_dialog_bg)
        val tvTitle = holder.getView<TextView>(ViewIds.tv_recharge_dialog_title)
        val tvPriceOld = holder.getView<TextView>(ViewIds.tv_recharge_dialog_price_old)
        val tvPriceSymbol = holder.getView<TextView>(ViewIds.tv_price_symbol)
        val tvPrice = holder.getView<TextView>(ViewIds.tv_recharge_dialog_price)

        bg.isSelected = isSelect
        val hasBottom = !goods.bottomTag.isNullOrEmpty()
        // Rows with a bottom tag use one pair of background shapes; rows without one use the _full
        // pair.
        if (hasBottom) {
            bg.setBackgroundResource(
                if (isSelect) DrawableResources.shape_tier_dialog_selected
                else DrawableResources.shape_tier_dialog_unselected
            )
        } else {
            bg.setBackgroundResource(
                if (isSelect) DrawableResources.shape_tier_dialog_selected_full
                else DrawableResources.shape_tier_dialog_unselected_full
            )
        }
        // Both branches set every colour and the bold flag, because rows are recycled; dropping
        // any setter would leak the previous item's styling.
        if (isSelect) {
            tvPriceSymbol.setTextColor(CommonUtils.getColor(ResourceIds.recharge_dialog_tier_accent))
            tvPrice.setTextColor(CommonUtils.getColor(ResourceIds.recharge_dialog_tier_accent))
            tvPriceOld.setTextColor(CommonUtils.getColor(ResourceIds.recharge_dialog_tier_text_old))
            tvTitle.paint.isFakeBoldText = true
            tvTitle.setTextColor(CommonUtils.getColor(ResourceIds.recharge_dialog_tier_accent))
            holder.setTextColor(ViewIds.tv_recharge_dialog_desc, Color.WHITE)
            fragment.tvDesc?.text = goods.description
            if (goods.description.isNullOrEmpty()) {
                fragment.hsvDesc?.visibility = View.GONE
                fragment.tvDescHolder?.visibility = View.VISIBLE
            } else {
                fragment.hsvDesc?.visibility = View.VISIBLE
                fragment.tvDescHolder?.visibility = View.GONE
            }
        } else {
            tvPriceSymbol.setTextColor(CommonUtils.getColor(ResourceIds.color_333333))
            tvPrice.setTextColor(CommonUtils.getColor(ResourceIds.color_333333))
            tvPriceOld.setTextColor(CommonUtils.getColor(ResourceIds.color_999999))
            tvTitle.paint.isFakeBoldText = false
            tvTitle.setTextColor(CommonUtils.getColor(ResourceIds.color_656565))
            holder.setTextColor(
                ViewIds.tv_recharge_dialog_desc,
                CommonUtils.getColor(ResourceIds.recharge_dialog_tier_desc)
            )
        }

        holder.setText(ViewIds.tv_recharge_dialog_title, goods.showTitle)
        // An infinite or NaN price shows "0.00". Otherwise, for example, 6.5 becomes "6.50" and
        // 12.0 becomes "12.00". DecimalFormat uses the default locale's symbols, so the separator
        // may differ from a dot.
        holder.setText(ViewIds.tv_recharge_dialog_price, run {
            val v = goods.moneyRecharge
            if (v.isInfinite() || v.isNaN()) "0.00" else DecimalFormat("0.00").format(v)
        })
        run {
            val old = goods.moneyOriginal
            val oldStr = if (old.isInfinite() || old.isNaN()) "0.00"
                else DecimalFormat("0.00").format(old)
            // The old price carries its own ¥ prefix, while the current price relies on the
            // separate symbol view.
            tvPriceOld.text = "¥$oldStr"
        }
        // OR-ing adds strike-through and anti-aliasing without clearing other flags, and repeated
        // binds leave the flags unchanged.
        tvPriceOld.paintFlags = tvPriceOld.paintFlags or
            (Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG)
        holder.setText(ViewIds.tv_recharge_dialog_desc, goods.bottomTag ?: "")
        // An empty corner hides the tag view, so a recycled row cannot show a stale tag.
        if (goods.corner.length > 0) {
            holder.setVisible(ViewIds.tv_recharge_dialog_tag, true)
            holder.setText(ViewIds.tv_recharge_dialog_tag, goods.corner)
        } else {
            holder.setVisible(ViewIds.tv_recharge_dialog_tag, false)
        }

        // The listener captures the holder and reads its layoutPosition only when clicked, so the
        // scroll target reflects where the row is at tap time.
        holder.itemView.setOnClickListener(GoodsClickListener(goods, this, fragment, holder))
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): QuickViewHolder {
        return QuickViewHolder(CommonUtils.inflateView(parent, LayoutResourceIds.item_recharge_option))
    }

}
