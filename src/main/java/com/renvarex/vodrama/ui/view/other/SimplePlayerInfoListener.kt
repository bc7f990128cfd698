/*
 * Updates the state label and loading indicator from MediaPlayer info events. 701 and 702 are
 * MediaPlayer's buffering-start and buffering-end codes.
 */
package com.renvarex.vodrama.ui.view.other

import android.media.MediaPlayer

class SimplePlayerInfoListener(private val activity: SimplePlayerActivity) : MediaPlayer.OnInfoListener {
    override fun onInfo(mediaPlayer: MediaPlayer, what: Int, extra: Int): Boolean {
        when (what) {
            701 -> {
                activity.binding.tvState.setText("缓冲中…")
                activity.showLoading(true)
            }
            702 -> {
                activity.binding.tvState.setText("播放中")
                activity.showLoading(false)
            }
        }
        // Returns false for every code, including the two it acts on.
        return false
    }
}
