/*
 * Applies a successful unfavorite to the local drama model, broadcasts it, and refreshes the
 * collect button; a false result leaves everything untouched.
 */
package com.renvarex.vodrama.ui.view.drama.layer

import com.renvarex.vodrama.base.manager.Action
import com.renvarex.vodrama.base.manager.LikeFavoriteStateManagerProvider
import com.renvarex.vodrama.ui.model.DramaInfo
import com.renvarex.vodrama.util.CommonUtils

internal class CancelFavoriteResultCallback(
    private val dramaInfo: DramaInfo,
    private val dramaLayer: DramaLayer,
) : (Any?) -> Any? {
    override fun invoke(result: Any?): Any? {
        // The cast throws if the result is not a Boolean, including when it is null.
        val isSuccess = result as Boolean
        if (isSuccess) {
            dramaInfo.isFavorite = false
            // The count is lowered before dispatch so listeners and the label get the new value,
            // e.g. 10 becomes 9.
            dramaInfo.favoriteCount -= 1
            LikeFavoriteStateManagerProvider.getLikeFavoriteManager().dispatch(
                dramaLayer.hashCode(),
                dramaInfo.dramaId,
                Action.UNFAVORITE,
                dramaInfo.favoriteCount
            )
            dramaLayer.binding?.tvCollect?.isSelected = false
            dramaLayer.binding?.tvCollect?.text =
                CommonUtils.formatCountWan(dramaInfo.favoriteCount)
        }
        return Unit
    }

}
