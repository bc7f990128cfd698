/*
 * Binds DramaBean items to one small-card layout through BaseQuickAdapter, filling in the title,
 * formatted count, joined tags, an optional corner label and the cover image. The binding repeats
 * the small-card branch of BoutiqueAdapter inline, and the count rule is written out again rather
 * than calling formatCount.
 */
package com.renvarex.vodrama.ui.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.renvarex.vodrama.ui.model.DramaBean
import com.renvarex.vodrama.util.CommonUtils
import app.res.LayoutResourceIds
import app.res.ViewIds

/**
 * 标准卡片适配器
 * 用于单一布局的列表
 */
class NormalAdapter : BaseQuickAdapter<DramaBean, QuickViewHolder>() {

    /**
     * Every view type gets the same small-card layout, so viewType is not used.
     */
    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): QuickViewHolder {
        // 使用 item_boutique_small 布局
        return QuickViewHolder(LayoutResourceIds.item_boutique_small, parent)
    }

    /**
     * A null item leaves the holder untouched, so it keeps whatever an earlier binding set.
     */
    override fun onBindViewHolder(holder: QuickViewHolder, position: Int, item: DramaBean?) {
        val mdrama = item

        if (mdrama != null) {
            holder.setText(ViewIds.tv_title,mdrama.dramaName)
            // 格式化上瘾度显示
            val count =  mdrama.addictionCount
            // Same rule as BoutiqueAdapter.formatCount: 30000 gives "3", while 10000 is not
            // greater and stays "10000".
            val countText = if (count > 10000) {
                (count / 10000).toString() + ""
            } else {
                count.toString()
            }
            holder.setText(ViewIds.tv_hot_count,"$countText" + "")

            // Tags are joined with " | ", and a null tag list passes null text.
            holder.setText(ViewIds.tv_tags,mdrama.tagNameList?.joinToString(" | ") { it.tagName })
            
            val tvCorner = holder.getView<TextView>(ViewIds.tv_corner)
            // Visibility is set in both branches so that recycled cards never show a stale corner
            // label.
            if (mdrama.corner != null) {
                tvCorner.visibility = View.VISIBLE
                tvCorner.text = mdrama.corner!!.cornerName
            } else {
                tvCorner.visibility = View.GONE
            }
            
            // 加载封面图
            val ivCover = holder.getView<ImageView>(ViewIds.iv_cover)
            // Loads through the adapter's context rather than the item view's, passing the cover
            // through wrapAuthKeyUrl and the default request options.
            Glide.with(context)
                .load(CommonUtils.wrapAuthKeyUrl(mdrama.dramaCover))
                .apply(CommonUtils.defaultRequestOptions())
                .into(ivCover)
        }
    }
}
