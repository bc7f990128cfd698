/*
 * Handles taps on the collect button: the view's selected state picks between favoriting and
 * unfavoriting the current episode's drama through the interaction repository, whose completion
 * runs the matching result callback with true.
 */
package com.renvarex.vodrama.ui.view.drama.layer

import android.view.View
import com.renvarex.vodrama.base.manager.UserManagerProvider
import com.renvarex.vodrama.ui.model.EpisodeVideo

internal class CollectClickAction(
    private val dramaLayer: DramaLayer,
) : (Any?) -> Any? {
    override fun invoke(clickedView: Any?): Any? {
        val view = clickedView as View
        // Nothing happens when there is no current episode or it carries no drama info.
        dramaLayer.currentEpisodeVideo()?.let { EpisodeVideo.getDramaInfo(it) }?.let { dramaInfo ->
            if (!view.isSelected) {
                UserManagerProvider.userManager.interactionRepository
                    .addAddiction(dramaInfo.dramaId,
                        { FavoriteResultCallback(dramaInfo, dramaLayer).invoke(true) })
            } else {
                UserManagerProvider.userManager.interactionRepository.stopAddiction(
                    dramaInfo.dramaId,
                    { CancelFavoriteResultCallback(dramaInfo, dramaLayer).invoke(true) }
                )
            }
        }
        return Unit
    }

}
