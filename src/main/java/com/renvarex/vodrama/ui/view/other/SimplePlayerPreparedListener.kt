package com.renvarex.vodrama.ui.view.other

import android.media.MediaPlayer
import android.widget.VideoView
import com.renvarex.vodrama.databinding.ActivitySimplePlayerBinding

class SimplePlayerPreparedListener(private val activity: SimplePlayerActivity, private val videoView: VideoView) :
    MediaPlayer.OnPreparedListener {
    override fun onPrepared(mediaPlayer: MediaPlayer) {
        mediaPlayer.setOnInfoListener(SimplePlayerInfoListener(activity))
        (activity.binding as ActivitySimplePlayerBinding).tvState.setText("开始播放")
        activity.showLoading(false)
        videoView.start()
        activity.isPrepared = true
    }
}
