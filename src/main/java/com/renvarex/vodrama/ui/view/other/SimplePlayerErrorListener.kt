/*
 * On a player error, shows the what and extra codes in the state label and hides loading. It
 * returns true so MediaPlayer does not also call the completion listener.
 */
package com.renvarex.vodrama.ui.view.other

import android.media.MediaPlayer

class SimplePlayerErrorListener(private val activity: SimplePlayerActivity) : MediaPlayer.OnErrorListener {
    override fun onError(mediaPlayer: MediaPlayer, what: Int, extra: Int): Boolean {
        activity.binding.tvState.setText("播放失败 what=" + what + " extra=" + extra)
        activity.showLoading(false)
        return true
    }
}
