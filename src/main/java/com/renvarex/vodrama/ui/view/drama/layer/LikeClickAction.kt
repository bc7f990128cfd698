/*
 * Handles taps on the like button: an unselected button adds a like for the current drama, a
 * selected one cancels it, and each repository completion runs the matching result callback with
 * true.
 */
package com.renvarex.vodrama.ui.view.drama.layer

import android.view.View
import com.renvarex.vodrama.base.manager.UserManagerProvider
import com.renvarex.vodrama.ui.model.EpisodeVideo

internal class LikeClickAction(
    private val dramaLayer: DramaLayer,
) : (Any?) -> Any? {
    override fun invoke(clickedView: Any?): Any? {
        val view = clickedView as View
        // With no current episode or no drama info, the tap does nothing.
        dramaLayer.currentEpisodeVideo()?.let { EpisodeVideo.getDramaInfo(it) }?.let { dramaInfo ->
            if (!view.isSelected) {
                UserManagerProvider.userManager.interactionRepository.addLike(
                    dramaInfo.dramaId, { LikeResultCallback(dramaInfo, dramaLayer).invoke(true) }
                )
            } else {
                UserManagerProvider.userManager.interactionRepository
                    .cancelLike(dramaInfo.dramaId,
                        { CancelLikeResultCallback(dramaInfo, dramaLayer).invoke(true) })
            }
        }
        return Unit
    }

}
