/*
 * Holds the four views of an episode cell and the adapter that created it. The views are found
 * once by id at construction, and each !! makes a layout missing any of these ids fail as soon as
 * the holder is built.
 */
package com.renvarex.vodrama.ui.view.drama.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import app.res.ViewIds

class EpisodeViewHolder(val adapter: EpisodeBoardAdapter, itemView: View) : RecyclerView.ViewHolder(itemView) {
    val indexText: TextView = itemView.findViewById<TextView>(ViewIds.indexView)!!
    val playingAnim: LottieAnimationView = itemView.findViewById<LottieAnimationView>(ViewIds.playingView)!!
    val lockIcon: ImageView = itemView.findViewById<ImageView>(ViewIds.lockView)!!
    val vipFlag: View = itemView.findViewById<View>(ViewIds.vip_flag)!!
}
