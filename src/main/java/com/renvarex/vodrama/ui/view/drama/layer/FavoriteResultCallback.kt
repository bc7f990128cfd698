/*
 * Applies a successful favorite to the drama model, sends the new count to the like/favorite
 * manager, and marks the collect button selected with the formatted count; a false result changes
 * nothing.
 */
package com.renvarex.vodrama.ui.view.drama.layer

import com.renvarex.vodrama.base.manager.Action
import com.renvarex.vodrama.base.manager.LikeFavoriteStateManagerProvider
import com.renvarex.vodrama.ui.model.DramaInfo
import com.renvarex.vodrama.util.CommonUtils

internal class FavoriteResultCallback(
    private val dramaInfo: DramaInfo,
    private val dramaLayer: DramaLayer,
) : (Any?) -> Any? {
    override fun invoke(result: Any?): Any? {
        val isSuccess = result as Boolean
        if (isSuccess) {
            dramaInfo.isFavorite = true
            // Incremented before dispatch so listeners and the label share the new count, e.g. 9
            // becomes 10.
            dramaInfo.favoriteCount += 1
            LikeFavoriteStateManagerProvider.getLikeFavoriteManager().dispatch(
                dramaLayer.hashCode(),
                dramaInfo.dramaId,
                Action.FAVORITE,
                dramaInfo.favoriteCount
            )
            dramaLayer.binding?.tvCollect?.isSelected = true
            dramaLayer.binding?.tvCollect?.text =
                CommonUtils.formatCountWan(dramaInfo.favoriteCount)
        }
        return Unit
    }

}
