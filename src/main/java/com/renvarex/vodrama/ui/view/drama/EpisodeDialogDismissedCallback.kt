/*
 * Resets the episode dialog, if any, then drops the fragment's reference to it.
 */
package com.renvarex.vodrama.ui.view.drama


class EpisodeDialogDismissedCallback(
    private val fragment: DramaDetailFragment
) : () -> Any {
    override fun invoke(): Any {
        fragment.episodeSelectDialog?.reset()
        fragment.episodeSelectDialog = null
        return Unit
    }
}
