/*
 * When playback ends, writes a completion message to SimplePlayerActivity's state label and hides
 * its loading indicator.
 */
package com.renvarex.vodrama.ui.view.other

import android.media.MediaPlayer

class SimplePlayerCompletionListener(private val activity: SimplePlayerActivity) : MediaPlayer.OnCompletionListener {
    override fun onCompletion(mediaPlayer: MediaPlayer) {
        activity.binding.tvState.setText("播放完成")
        activity.showLoading(false)
    }
}
