/*
 * Applies a successful unlike to the drama model, dispatches UNLIKE with the new count along with
 * this layer's hash code, and updates the like button; a false result changes nothing.
 */
package com.renvarex.vodrama.ui.view.drama.layer

import com.renvarex.vodrama.base.manager.Action
import com.renvarex.vodrama.base.manager.LikeFavoriteStateManagerProvider
import com.renvarex.vodrama.ui.model.DramaInfo
import com.renvarex.vodrama.util.CommonUtils

internal class CancelLikeResultCallback(
    private val dramaInfo: DramaInfo,
    private val dramaLayer: DramaLayer,
) : (Any?) -> Any? {
    override fun invoke(result: Any?): Any? {
        val isSuccess = result as Boolean
        if (isSuccess) {
            dramaInfo.isLike = false
            // Decremented before dispatch and the label update, so both show the same value, e.g.
            // 25 becomes 24.
            dramaInfo.likeCount -= 1
            LikeFavoriteStateManagerProvider.getLikeFavoriteManager().dispatch(
                dramaLayer.hashCode(),
                dramaInfo.dramaId,
                Action.UNLIKE,
                dramaInfo.likeCount
            )
            dramaLayer.binding?.tvLike?.isSelected = false
            dramaLayer.binding?.tvLike?.text = CommonUtils.formatCountWan(dramaInfo.likeCount)
        }
        return Unit
    }

}
