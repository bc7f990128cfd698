/*
 * Once the video is prepared, attaches the buffering info listener, shows a start message, hides
 * loading, starts the VideoView and sets the activity's isPrepared flag.
 */
package com.renvarex.vodrama.ui.view.other

import android.media.MediaPlayer
import android.widget.VideoView

class SimplePlayerPreparedListener(private val activity: SimplePlayerActivity, private val videoView: VideoView) :
    MediaPlayer.OnPreparedListener {
    override fun onPrepared(mediaPlayer: MediaPlayer) {
        // The info listener is attached only here, so buffering events before preparation never
        // reach the label.
        mediaPlayer.setOnInfoListener(SimplePlayerInfoListener(activity))
        activity.binding.tvState.setText("开始播放")
        activity.showLoading(false)
        videoView.start()
        activity.isPrepared = true
    }
}
