/*
 * Holds one feed page's VideoView, loading bar and play-state icon. It starts playback, or records
 * a play request, depending on whether the video is ready.
 */
package com.renvarex.vodrama.ui.view.other.framgnets

import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.VideoView
import androidx.recyclerview.widget.RecyclerView
import com.renvarex.vodrama.R
import com.renvarex.vodrama.util.CommonUtils

class VideoFeedViewHolder(
    val fragment: BrowseOnlyFeedFragment,
    itemView: View
) : RecyclerView.ViewHolder(itemView) {
    /**
     * The !! makes construction throw if the item layout lacks any of these ids.
     */
    val videoView: VideoView = itemView.findViewById<VideoView>(R.id.videoView)!!
    val loadingBar: ProgressBar = itemView.findViewById<ProgressBar>(R.id.loadingBar)!!
    val playStateIcon: ImageView = itemView.findViewById<ImageView>(R.id.ivPlayState)!!

    var ready = false
    var pendingPlay = false
    var paused = false

    fun startPlayback() {
        if (ready) {
            if (!videoView.isPlaying) {
                loadingBar.visibility = View.GONE
                videoView.start()
                CommonUtils.hide(playStateIcon)
            }
        } else {
            // When the video is not ready, the request is recorded in pendingPlay and the loading
            // bar is shown instead.
            pendingPlay = true
            loadingBar.visibility = View.VISIBLE
        }
    }
}
