/*
 * A deferred feed action posted as a Runnable. Action 0 reloads the feed through loadFeed(true).
 * Any other value starts the current page's holder, if one exists, and then preloads the next
 * position.
 */
package com.renvarex.vodrama.ui.view.other.framgnets

class FeedActionRunnable(
    private val fragment: BrowseOnlyFeedFragment,
    private val action: Int
) : Runnable {
    override fun run() {
        when (action) {
            0 -> fragment.loadFeed(true)
            else -> {
                val curHolder = fragment.getFeedHolder(fragment.currentPosition)
                if (curHolder != null) {
                    curHolder.startPlayback()
                }
                fragment.preloadPosition(fragment.currentPosition + 1)
            }
        }
    }
}
