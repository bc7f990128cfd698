/*
 * Builds the pager's slide view holders, each wrapping a fresh FrameLayout. Each one gets the
 * fragment's adapter and the hosting MainActivity's bottom bar, or null when the fragment's
 * activity is not a MainActivity. When the holder exposes a VideoView with a controller, a
 * DramaPlaybackEventListener is registered on that controller, so playback events reach the
 * fragment through the holder.
 */
package com.renvarex.vodrama.ui.view.main.fragments

import android.view.ViewGroup
import android.widget.FrameLayout
import com.bytedance.volc.vod.scenekit.ui.widgets.adatper.ViewHolder
import com.renvarex.vodrama.ui.view.drama.adapter.DramaSlideViewHolder
import com.renvarex.vodrama.ui.view.main.MainActivity

class DramaViewHolderFactory(val fragment: DramaFragment) : ViewHolder.Factory {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Only view type 0 is supported, and any other type throws IllegalArgumentException.
        if (viewType != 0) {
            throw IllegalArgumentException("unsupported type!")
        }

        val context = parent.context
        val itemView = FrameLayout(context)

        val host = fragment
        var activity : MainActivity?= null
        val homePage = host.activity
        if (homePage is MainActivity) {
            activity = homePage
        }
        val llBottomBar = activity?.binding?.llBottomBar

        val viewHolder = DramaSlideViewHolder(itemView , host , llBottomBar , host.adapter)

        val playerView = viewHolder.videoView

        val playbackController = playerView?.controller()
        if (playerView != null && playbackController != null) {
            val listener = DramaPlaybackEventListener(host, viewHolder, playerView, playbackController)
            playbackController.addPlaybackListener(listener)
        }

        return viewHolder
    }
}
