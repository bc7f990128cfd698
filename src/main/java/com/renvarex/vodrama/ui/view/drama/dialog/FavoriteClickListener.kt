/*
 * The target state comes from info.isFavorite, not from the button. Neither the model nor the UI
 * changes until the repository invokes onAfter.
 */
package com.renvarex.vodrama.ui.view.drama.dialog

import android.view.View
import com.renvarex.vodrama.base.manager.Action
import com.renvarex.vodrama.base.manager.LikeFavoriteStateManagerProvider
import com.renvarex.vodrama.base.manager.UserManagerProvider
import com.renvarex.vodrama.ui.model.DramaInfo

/**
 * Collect button of the episode sheet: favorites or unfavorites the drama, then updates the count,
 * tells the other screens and redraws the button.
 */
class FavoriteClickListener(
    private val info: DramaInfo,
    private val dialog: EpisodeSelectDialog
) : (View) -> Unit {
    override fun invoke(view: View) {
        // This is captured once, so onAfter applies this value even if info changes before the
        // callback arrives.
        val favorite = !info.isFavorite
        val repository = UserManagerProvider.userManager.interactionRepository
        // onAfter takes no argument, so it cannot tell success from failure. The count is clamped,
        // so 0 minus 1 stays 0. The dispatch names this dialog as its sender by hashCode.
        val onAfter = {
            info.isFavorite = favorite
            info.favoriteCount = (info.favoriteCount + if (favorite) 1 else -1).coerceAtLeast(0)
            LikeFavoriteStateManagerProvider.getLikeFavoriteManager().dispatch(
                dialog.hashCode(), info.dramaId, if (favorite) Action.FAVORITE else Action.UNFAVORITE, info.favoriteCount
            )
            dialog.binding?.ivCollect?.isSelected = favorite
            dialog.binding?.tvCollect?.text = if (favorite) "已收藏" else "收藏"
        }
        if (favorite) repository.addAddiction(info.dramaId, onAfter) else repository.stopAddiction(info.dramaId, onAfter)
    }
}
