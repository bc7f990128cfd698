/*
 * Handles a play-more click. It looks up the drama of the layer's current episode, then registers
 * the layer's `playMoreListener` with the like/favorite manager under that drama's id. Only then
 * does it send the "action_play_more_click" local broadcast.
 */
package com.renvarex.vodrama.ui.view.drama.layer

import com.renvarex.vodrama.base.manager.LikeFavoriteStateManagerProvider
import com.renvarex.vodrama.ui.model.EpisodeVideo
import com.renvarex.vodrama.util.CommonUtils

/**
 * Registers the layer's play-more listener for the current drama, then broadcasts the play-more
 * click.
 */
internal class PlayMoreClickAction(
    private val dramaLayer: DramaLayer,
) : (Any?) -> Any? {
    override fun invoke(view: Any?): Any? {
        EpisodeVideo.getDramaInfo(dramaLayer.currentEpisodeVideo())?.let { dramaInfo ->
            dramaInfo.dramaId?.let { dramaId ->
                LikeFavoriteStateManagerProvider.getLikeFavoriteManager().addListener(dramaId,
                    dramaLayer.playMoreListener)
            }
        }
        // The broadcast goes out even when there is no episode, drama info or id, in which case no
        // listener was registered.
        CommonUtils.sendLocalBroadcast("action_play_more_click")
        return Unit
    }

}
