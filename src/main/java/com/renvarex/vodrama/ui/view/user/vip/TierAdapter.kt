/*
 * Adapter for the VIP recharge tier list that binds each GoodsBean into an ItemRechargeTierBinding
 * row. Each bind reads bean.isSelected to choose the background shape and text colors. It also
 * formats the current price and the struck-through original price, shows or hides the corner tag,
 * and attaches a TierClickListener holding the selection flag and position as they were at bind
 * time. That listener flips isSelected across all items, rebinds every row and then calls
 * clickListener, so selection state lives in the beans rather than in the views.
 */
package com.renvarex.vodrama.ui.view.user.vip

import com.renvarex.vodrama.util.CommonUtils

import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.BaseQuickAdapter
import com.renvarex.vodrama.databinding.ItemRechargeTierBinding
import com.renvarex.vodrama.ui.model.GoodsBean
import java.text.DecimalFormat
import app.res.DrawableResources
import app.res.ResourceIds

class TierAdapter : BaseQuickAdapter<GoodsBean, RecyclerView.ViewHolder>() {
    /**
     * Called by TierClickListener with the newly selected bean and its bound position, only when
     * an unselected tier is tapped.
     */
    var clickListener: ((GoodsBean, Int) -> Unit)? = null

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val b = ItemRechargeTierBinding.inflate(
            LayoutInflater.from(context), parent, false
        )
        return TierViewHolder(b)
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        item: GoodsBean?
    ) {
        // Unchecked cast: onCreateViewHolder creates a TierViewHolder for every view type.
        val tierHolder = holder as TierViewHolder
        // A null item leaves the recycled row showing what it was last bound with.
        val bean = item ?: return

        // 1. 获取当前项的选中状态
        val selected = bean.isSelected

        // ================= 布局组件准备 =================
        val binding = tierHolder.binding
        val flRechargeVipBg = binding.flRechargeVipBg

        val tvRechargeVipTitle = binding.tvRechargeVipTitle

        val tvRechargeVipDesc = binding.tvRechargeVipDesc

        val tvPrice = binding.tvRechargeVipPrice

        val tvPriceOld = binding.tvRechargeVipPriceOld
        val tvRechargeVipTag = binding.tvRechargeVipTag
        val tvPriceSymbol = binding.tvPriceSymbol

        // 2. 根据选中状态，动态切换整个 Tier 区域的【背景图】和【文字颜色】
        flRechargeVipBg.isSelected = selected

        val bottomTag = bean.bottomTag
        // Tiers with a bottom tag use the plain shapes, and tiers without one use the _full
        // variants. Both the selected and unselected cases are set on every bind because holders
        // are recycled.
        if (!bottomTag.isNullOrEmpty()) {
            val bgRes = if (selected) {
                DrawableResources.shape_tier_center_selected
            } else {
                DrawableResources.shape_tier_center_unselected_dark
            }
            flRechargeVipBg.setBackgroundResource(bgRes)
        } else {
            val bgRes = if (selected) {
                DrawableResources.shape_tier_center_selected_full
            } else {
                DrawableResources.shape_tier_center_unselected_dark_full
            }
            flRechargeVipBg.setBackgroundResource(bgRes)
        }

        if (selected) {
            // 选中：
            // 标题与价格使用高亮色
            tvRechargeVipTitle.setTextColor(CommonUtils.getColor(ResourceIds.vip_center_tier_title_selected))
            tvRechargeVipDesc.setTextColor(Color.WHITE)
            tvPrice.setTextColor(CommonUtils.getColor(ResourceIds.vip_center_tier_title_selected))

            tvPriceSymbol.setTextColor(CommonUtils.getColor(ResourceIds.vip_center_tier_title_selected))

            tvPriceOld.setTextColor(CommonUtils.getColor(ResourceIds.vip_center_price_old_brown))
        } else {
            // 未选中：
            // 标题、副标题、原价保持主色调
            tvRechargeVipTitle.setTextColor(CommonUtils.getColor(ResourceIds.vip_center_tier_title_unselected))
            tvRechargeVipDesc.setTextColor(CommonUtils.getColor(ResourceIds.vip_center_tier_desc_unselected))
            tvPriceOld.setTextColor(CommonUtils.getColor(ResourceIds.vip_center_price_old_gray))
            // 价格：白色
            tvPrice.setTextColor(Color.WHITE)
            tvPriceSymbol.setTextColor(Color.WHITE)
        }

        // ================= 赋值数据 =================
        // 主标题
        tvRechargeVipTitle.text = bean.showTitle
        // 无穷大或 NaN 时显示 0.00
        val rechargeAmount = bean.moneyRecharge
        val sPrice = if (!rechargeAmount.isInfinite() && !rechargeAmount.isNaN()) {
            // DecimalFormat rounds half-even to two places, so 12.5 shows as 12.50 and 0.999 as
            // 1.00. Infinite or NaN amounts show 0.00.
            DecimalFormat("0.00").format(rechargeAmount)
        } else {
            "0.00"
        }
        tvPrice.text = sPrice
        val originalAmount = bean.moneyOriginal
        val s = if (!originalAmount.isInfinite() && !originalAmount.isNaN()) {
            DecimalFormat("0.00").format(originalAmount)
        } else {
            "0.00"
        }
        // The old price carries its own currency sign, unlike the current price, which has a
        // separate symbol view.
        tvPriceOld.text = "¥" + s
        // OR-ing keeps the existing paint flags, and applying it again on each bind changes
        // nothing further.
        tvPriceOld.paintFlags =
            tvPriceOld.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
        // 副标题
        tvRechargeVipDesc.text = bean.bottomTag ?: ""
        // 4. 处理顶部的 Corner 标签

        val corner = bean.corner
        // Visibility is set in both branches so a recycled row does not keep a tag from another
        // tier.
        if (corner == null || corner.isEmpty()) {
            tvRechargeVipTag.visibility = View.GONE
        } else {
            tvRechargeVipTag.visibility = View.VISIBLE
            tvRechargeVipTag.text = bean.corner
        }

        // ================= 处理点击选中逻辑 =================
        tierHolder.itemView.setOnClickListener(
            TierClickListener(selected, this, bean, position)
        )
    }
}
