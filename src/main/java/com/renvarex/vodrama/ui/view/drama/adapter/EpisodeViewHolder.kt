package com.renvarex.vodrama.ui.view.drama.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import app.res.ViewIds

/**
 * Keeps the adapter that created it so bind can read that adapter's episode list. Views are looked
 * up once per inflate.
 */
class EpisodeViewHolder(val adapter: EpisodeBoardAdapter, itemView: View) : RecyclerView.ViewHolder(itemView) {
    val indexText: TextView = itemView.findViewById(ViewIds.indexView)
    val playingAnim: LottieAnimationView = itemView.findViewById(ViewIds.playingView)
    val lockIcon: ImageView = itemView.findViewById(ViewIds.lockView)
    val vipFlag: View = itemView.findViewById(ViewIds.vip_flag)
}
