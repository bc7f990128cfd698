/*
 * Moves the feed pager to the next item when a media player finishes.
 */
package com.renvarex.vodrama.ui.view.other.framgnets

import android.media.MediaPlayer

class BrowseFeedCompletionListener(
    private val fragment: BrowseOnlyFeedFragment
) : MediaPlayer.OnCompletionListener {

    override fun onCompletion(mediaPlayer: MediaPlayer?) {
        // 播放完成后切到下一条
        if (fragment.currentPosition + 1 < fragment.getFeedAdapter().items.size) {
            fragment.binding.viewPager.setCurrentItem(fragment.currentPosition + 1, false)
        }
    }
}
