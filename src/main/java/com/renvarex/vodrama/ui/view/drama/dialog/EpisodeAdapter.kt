/*
 * Shows one row per entry of items, but only the list's size is used and the entries themselves
 * are never read. Each row inflates the episode board layout, and each bind gives the row a
 * DispatchingClickListener built from this adapter and the row's position. A null list yields no
 * rows. The holder carries no state of its own.
 */
package com.renvarex.vodrama.ui.view.drama.dialog

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.bytedance.playerkit.player.playback.DispatchingClickListener
import app.res.LayoutResourceIds
import app.res.ViewIds

class EpisodeAdapter(
    private val items: ArrayList<Any?>?,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): RecyclerView.ViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(LayoutResourceIds.item_episode_board, parent, false)
        val holder = EpisodeViewHolder(itemView)
        // The row views are looked up and type-checked here but not kept.
        val indexView: TextView = itemView.findViewById<TextView>(ViewIds.indexView)!!
        val playingView: LottieAnimationView = itemView.findViewById<LottieAnimationView>(ViewIds.playingView)!!
        val lockView: ImageView = itemView.findViewById<ImageView>(ViewIds.lockView)!!
        val vipFlagView: View = itemView.findViewById<View>(ViewIds.vip_flag)!!
        return holder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // This cast always holds because onCreateViewHolder only ever returns EpisodeViewHolder.
        val episodeHolder = holder as EpisodeViewHolder
        // A new listener is set on every bind, so the position it carries is the one from the
        // latest bind of this row.
        episodeHolder.itemView.setOnClickListener(DispatchingClickListener(this, position))
    }

    override fun getItemCount(): Int = items?.size ?: 0
}

private class EpisodeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
