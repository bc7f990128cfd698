/*
 * Hides the page's loading bar when playback fails. Returning true tells MediaPlayer the error was
 * handled, so no completion callback follows.
 */
package com.renvarex.vodrama.ui.view.other.framgnets

import android.media.MediaPlayer
import android.view.View

class VideoErrorListener(private val holder: VideoFeedViewHolder) :
    MediaPlayer.OnErrorListener {
    override fun onError(mediaPlayer: MediaPlayer, what: Int, extra: Int): Boolean {
        holder.loadingBar.visibility = View.GONE
        return true
    }
}
