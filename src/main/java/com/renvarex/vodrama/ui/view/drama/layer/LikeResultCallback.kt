/*
 * Applies a successful like to the drama model, dispatches LIKE with the updated count, and marks
 * the like button selected with the formatted count; a false result is ignored.
 */
package com.renvarex.vodrama.ui.view.drama.layer

import com.renvarex.vodrama.base.manager.Action
import com.renvarex.vodrama.base.manager.LikeFavoriteStateManagerProvider
import com.renvarex.vodrama.ui.model.DramaInfo
import com.renvarex.vodrama.util.CommonUtils

internal class LikeResultCallback(
    private val dramaInfo: DramaInfo,
    private val dramaLayer: DramaLayer,
) : (Any?) -> Any? {
    override fun invoke(result: Any?): Any? {
        val isSuccess = result as Boolean
        if (isSuccess) {
            dramaInfo.isLike = true
            // Incremented before dispatch so the manager and the label both get the new value,
            // e.g. 24 becomes 25.
            dramaInfo.likeCount += 1
            LikeFavoriteStateManagerProvider.getLikeFavoriteManager().dispatch(
                dramaLayer.hashCode(),
                dramaInfo.dramaId,
                Action.LIKE,
                dramaInfo.likeCount
            )
            dramaLayer.binding?.tvLike?.isSelected = true
            dramaLayer.binding?.tvLike?.text = CommonUtils.formatCountWan(dramaInfo.likeCount)
        }
        return Unit
    }

}
