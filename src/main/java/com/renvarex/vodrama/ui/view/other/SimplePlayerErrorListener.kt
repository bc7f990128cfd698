package com.renvarex.vodrama.ui.view.other

import android.media.MediaPlayer
import com.renvarex.vodrama.databinding.ActivitySimplePlayerBinding

class SimplePlayerErrorListener(private val activity: SimplePlayerActivity) : MediaPlayer.OnErrorListener {
    override fun onError(mediaPlayer: MediaPlayer, what: Int, extra: Int): Boolean {
        (activity.binding as ActivitySimplePlayerBinding).tvState.setText("播放失败 what=" + what + " extra=" + extra)
        activity.showLoading(false)
        return true
    }
}
