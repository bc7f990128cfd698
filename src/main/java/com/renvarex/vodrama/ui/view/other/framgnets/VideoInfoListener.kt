/*
 * Toggles the page's loading bar from player info events: it is shown while buffering and hidden
 * once frames render or buffering ends. Every branch returns false, and any other info code leaves
 * the bar as it is.
 */
package com.renvarex.vodrama.ui.view.other.framgnets

import android.media.MediaPlayer
import android.view.View

class VideoInfoListener(private val holder: VideoFeedViewHolder) :
    MediaPlayer.OnInfoListener {
    override fun onInfo(mediaPlayer: MediaPlayer, what: Int, extra: Int): Boolean {
        // 3: rendering started, 701: buffering started, 702: buffering ended
        return if (what == 3) {
            holder.loadingBar.visibility = View.GONE
            false
        } else if (what == 701) {
            holder.loadingBar.visibility = View.VISIBLE
            false
        } else if (what != 702) {
            false
        } else {
            holder.loadingBar.visibility = View.GONE
            false
        }
    }
}
