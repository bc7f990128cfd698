package com.renvarex.vodrama.ui.view.other

import android.media.MediaPlayer
import com.renvarex.vodrama.databinding.ActivitySimplePlayerBinding

class SimplePlayerCompletionListener(private val activity: SimplePlayerActivity) : MediaPlayer.OnCompletionListener {
    override fun onCompletion(mediaPlayer: MediaPlayer) {
        (activity.binding as ActivitySimplePlayerBinding).tvState.setText("播放完成")
        activity.showLoading(false)
    }
}
