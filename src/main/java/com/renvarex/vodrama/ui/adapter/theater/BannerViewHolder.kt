/*
 * Looks up a banner page's views once, when the holder is created, so each bind reuses them. The
 * !! makes construction throw if the inflated layout lacks any of these ids.
 */
package com.renvarex.vodrama.ui.adapter.theater

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.res.ViewIds

/** Banner item ViewHolder。 */
class BannerViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val coverView: ImageView = view.findViewById<ImageView>(ViewIds.iv_banner_cover)!!
    val titleView: TextView = view.findViewById<TextView>(ViewIds.tv_banner_title)!!
    /**
     * Kept as a plain View because the adapter only toggles its visibility.
     */
    val hotIcon: View = view.findViewById<View>(ViewIds.iv_banner_hot)!!
    val hotView: TextView = view.findViewById<TextView>(ViewIds.tv_banner_hot)!!
    val tagsView: TextView = view.findViewById<TextView>(ViewIds.tv_banner_tags)!!
    val descView: TextView = view.findViewById<TextView>(ViewIds.tv_banner_desc)!!
    val playButton: View = view.findViewById<View>(ViewIds.btn_banner_play)!!
}
