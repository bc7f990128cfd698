/*
 * Binds a list of DramaBean items to a RecyclerView in repeating groups of four: one large card
 * followed by three small cards. getItemViewType picks the card type from the position, and
 * onCreateViewHolder inflates the matching layout and gives this adapter to the holder.
 * onBindViewHolder reads the adapter back from the holder to format the count. It then fills the
 * title, tags and cover, plus the description on large cards and the corner label on small cards.
 */
package com.renvarex.vodrama.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.renvarex.vodrama.ui.model.DramaBean
import com.renvarex.vodrama.util.CommonUtils
import app.res.LayoutResourceIds
import app.res.ResourceIds
import search.DramaCornerHolder
import search.DramaDescHolder

/**
 * 精品推荐适配器
 * 实现“一大三小”的布局
 */
class BoutiqueAdapter(val list: List<DramaBean>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Example: for six items, positions 0 and 4 are large (type 0), and positions 1, 2, 3 and 5
     * are small (type 1).
     */
    override fun getItemViewType(position: Int): Int {
        // 每 4 个位置为一组：索引 0 为大卡片，索引 1,2,3 为小卡片
        return if (position % 4 == 0) 0 else 1
    }

    /**
     * Uses integer division above 10000, so 25000 becomes "2" and 19999 becomes "1". Exactly 10000
     * is not greater, so it stays "10000".
     */
    fun formatCount(count: Int): String {
        return if (count > 10000) {
            (count / 10000).toString() + ""
        } else {
            count.toString()
        }
    }

    /**
     * The type returned by getItemViewType chooses the layout. Holders receive this adapter so
     * that binding can call formatCount through holder.adapter.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == 0) {
            val view = LayoutInflater.from(parent.context).inflate(LayoutResourceIds.item_boutique_large, parent, false)
            DramaDescHolder(this, view)
        } else {
            val view = LayoutInflater.from(parent.context).inflate(LayoutResourceIds.item_boutique_small, parent, false)
            DramaCornerHolder(this, view)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val mdrama = list[position]
        if (holder is DramaDescHolder) {
            holder.title.text = mdrama.dramaName
            holder.desc.text = mdrama.dramaIntroduce
            val count = holder.adapter.formatCount(mdrama.addictionCount)
            holder.hotCount.text = count + ""
            
            // 使用 Glide 加载封面
            Glide.with(holder.itemView.context)
                .load(CommonUtils.wrapAuthKeyUrl(mdrama.dramaCover))
                .apply(CommonUtils.defaultRequestOptions())
                .into(holder.cover)
            
            // Holders are recycled, so the tag views from the previous binding must be removed
            // first; otherwise they would pile up on every rebind.
            holder.tags.removeAllViews()
            // Shows at most the first three tags, and a null tag list leaves the container empty.
            mdrama.tagNameList?.take(3)?.forEach { tagName ->
                val tagView = TextView(holder.itemView.context).apply {
                    text = tagName.tagName
                    textSize = 10f
                    // The padding here and the margin below are raw pixel values, while textSize
                    // 10f is in sp.
                    setPadding(8, 4, 8, 4)
                    setBackgroundColor(CommonUtils.getColor(ResourceIds.tag_default_bg))
                    layoutParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    ).apply {
                        marginEnd = 10
                    }
                }
                holder.tags.addView(tagView)
            }
        } else if (holder is DramaCornerHolder) {
            holder.title.text = mdrama.dramaName
            val count = holder.adapter.formatCount(mdrama.addictionCount)
            holder.hotCount.text = count + ""
            // On this holder tags is a single text view, so all tags are joined into one string;
            // two tags A and B give "A | B". A null list sets null text.
            holder.tags.text = mdrama.tagNameList?.joinToString(" | ") { it.tagName }
            
            val corner = mdrama.corner
            // Both branches set visibility so that a recycled holder never keeps the corner label
            // of an earlier item.
            if (corner != null) {
                holder.corner.visibility = View.VISIBLE
                holder.corner.text = corner.cornerName
            } else {
                holder.corner.visibility = View.GONE
            }

            // As on large cards, the cover URL goes through wrapAuthKeyUrl and the shared default
            // request options before loading.
            Glide.with(holder.itemView.context)
                .load(CommonUtils.wrapAuthKeyUrl(mdrama.dramaCover))
                .apply(CommonUtils.defaultRequestOptions())
                .into(holder.cover)
        }
    }

    override fun getItemCount(): Int = list.size
}
