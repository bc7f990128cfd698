/*
 * Binds list rows in one of two layouts chosen once by the constructor's type. Type 0 shows each
 * item as a plain tag string, and any other type shows a ranked drama card built from a DramaBean.
 * The same type drives both onCreateViewHolder and onBindViewHolder, so the list must hold Strings
 * for type 0 and DramaBean objects otherwise. Card binding fills the text fields, shortens large
 * counts with a 万 suffix, loads the cover through Glide, derives the rank from the adapter
 * position and rebuilds up to three tag views on every bind.
 */
package com.renvarex.vodrama.ui.view.drama.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.renvarex.vodrama.ui.model.DramaBean
import com.renvarex.vodrama.util.CommonUtils
import app.res.DrawableResources
import app.res.LayoutResourceIds
import app.res.ResourceIds
import app.res.ViewIds

/**
 * Because type is a constructor value, every row of one adapter instance uses the same layout and
 * binding branch.
 */
class DramaAdapter(val type: Int) : BaseQuickAdapter<Any, QuickViewHolder>() {
    
    /**
     * The layout comes from type alone and viewType is ignored, so every holder this adapter
     * creates has the same layout.
     */
    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): QuickViewHolder {
        return when (type) {
            0 -> QuickViewHolder(LayoutResourceIds.item_layer_tags, parent)
            else -> QuickViewHolder(LayoutResourceIds.item_rank, parent)
        }
    }
    
    override fun onBindViewHolder(holder: QuickViewHolder, position: Int, item: Any?) {
        when (type) {
            // A non-String item here throws ClassCastException, and a null item reaches setText as
            // null.
            0 -> {
                // 标签类型适配器
                val tagName = item as String?
                holder.setText(ViewIds.tv_item_layer_tag, tagName)
            }
            else -> {
                // 影视作品卡片类型适配器
                val dramaBean = item as DramaBean?
                if (dramaBean != null) {
                    holder.setText(ViewIds.tv_title, dramaBean.dramaName)
                    holder.setText(ViewIds.tv_desc, dramaBean.dramaIntroduce)
                    
                    // 格式化追剧数量：超过10000显示为x万
                    val addictionCount = dramaBean.addictionCount
                    // The test is strictly greater and the division truncates. Exactly 10000 stays
                    // "10000", while 25999 becomes "2万".
                    val dramaCount = when {
                        addictionCount > 10000 -> "${addictionCount / 10000}万"
                        else -> "$addictionCount"
                    }
                    holder.setText(ViewIds.tv_count, dramaCount)
                    
                    // 格式化热度：超过10000显示为x万
                    val heatValue = dramaBean.hotValue.toInt()
                    // hotValue is converted with toInt() first, so any fraction is dropped before
                    // the same truncating rule applies. For example, 153400 shows as "15万".
                    val heatText = when {
                        heatValue > 10000 -> "${heatValue / 10000}万"
                        else -> "$heatValue"
                    }
                    holder.setText(ViewIds.tv_heat, heatText)
                    
                    // 加载封面图（通过Glide加载网络图片）
                    val ivCover = holder.getView<ImageView>(ViewIds.iv_cover)
                    // The cover URL goes through CommonUtils.wrapAuthKeyUrl, and the shared
                    // request options apply. Loading into ivCover replaces any earlier request on
                    // that recycled view.
                    Glide.with(context)
                        .load(CommonUtils.wrapAuthKeyUrl(dramaBean.dramaCover))
                        .apply(CommonUtils.defaultRequestOptions())
                        .into(ivCover)
                    
                    // 获取排名图标和排名数字TextView
                    val ivRankIcon = holder.getView<ImageView>(ViewIds.iv_rank_icon)
                    val tvRankNumber = holder.getView<TextView>(ViewIds.tv_rank_number)
                    
                    // 设置排名展示：前3名显示图标，其他显示数字（补零成两位数）
                    val rank = position + 1
                    // rank is position + 1, so ranks follow list order, not any DramaBean field.
                    // Each branch sets both views' visibility, which keeps recycled holders
                    // consistent.
                    when {
                        rank <= 3 -> {
                            // 前3名显示排名图标
                            ivRankIcon.visibility = View.VISIBLE
                            tvRankNumber.visibility = View.GONE
                            when (rank) {
                                1 -> ivRankIcon.setImageResource(DrawableResources.icon_rank_1)
                                2 -> ivRankIcon.setImageResource(DrawableResources.icon_rank_2)
                                3 -> ivRankIcon.setImageResource(DrawableResources.icon_rank_3)
                            }
                        }
                        else -> {
                            // 第三名之后显示数字（补零成两位数）
                            ivRankIcon.visibility = View.GONE
                            tvRankNumber.visibility = View.VISIBLE
                            // %02d pads to two digits. Position 3 gives rank 4, shown as "04", and
                            // rank 100 prints all three digits.
                            tvRankNumber.text = String.format("%02d", rank)
                        }
                    }
                    
                    // 设置标签（动态添加TextView）
                    val llTags = holder.getView<LinearLayout>(ViewIds.ll_tags)
                    // Holders are recycled, so without this clear the tags from an earlier binding
                    // would pile up next to the new ones.
                    llTags.removeAllViews() // 清除之前的标签
                    
                    // 获取标签名称列表并添加标签
                    val tagNames = dramaBean.tagNameList?.take(3) ?: emptyList() // 最多显示3个标签
                    // A null tagNameList gives an empty row.
                    for (tagName in tagNames) {
                        val textView = TextView(context).apply {
                            text = tagName.tagName
                            textSize = 10f
                            // Padding and margins here are raw pixels, not dp, so their on-screen
                            // size changes with screen density.
                            setPadding(8, 4, 8, 4)                            
                            // 设置标签背景色
                            setBackgroundColor(CommonUtils.getColor(ResourceIds.tag_default_bg))
                            try {
                                val fontColor = tagName.fontColor
                                if (fontColor?.isNotEmpty() == true) {
                                }
                                val backColor = tagName.backColor
                                if (backColor?.isNotEmpty() == true) {
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                            
                            // 设置标签尺寸和间距
                            layoutParams = LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.WRAP_CONTENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT
                            ).apply {
                                // The 10-pixel end margin is also applied after the last tag.
                                marginEnd = 10 // 只设置右边间距
                            }
                        }
                        llTags.addView(textView)
                    }
                }
            }
        }
    }
}
