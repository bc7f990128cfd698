/*
 * When the player is prepared, this marks the holder ready and turns off looping. It then starts
 * playback if a start was requested before preparation finished, or for a paused holder seeks to 1
 * ms to draw a frame. Otherwise the video stays idle.
 */
package com.renvarex.vodrama.ui.view.other.framgnets

import android.media.MediaPlayer
import android.view.View

class VideoPreparedListener(private val holder: VideoFeedViewHolder) :
    MediaPlayer.OnPreparedListener {
    override fun onPrepared(mediaPlayer: MediaPlayer) {
        holder.ready = true

        // Looping is off so that the completion listener set by the adapter fires when the video
        // ends.
        mediaPlayer.isLooping = false
        val pendingPlay = holder.pendingPlay
        val videoView = holder.videoView
        if (pendingPlay) {
            // Cleared before start so that the request is served only once.
            holder.pendingPlay = false
            holder.loadingBar.visibility = View.GONE
            videoView.start()
        } else if (holder.paused) {
            holder.paused = false
            // Show the first frame while paused
            runCatching {
                videoView.seekTo(1)
            }
        }
    }
}
