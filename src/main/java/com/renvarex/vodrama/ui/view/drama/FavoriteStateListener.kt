/*
 * Keeps drama like and favorite state in a detail fragment in step with ActionMessage broadcasts.
 * Type 0 casts the fragment to ComplianceDetailFragment and any other value to
 * DramaDetailFragment; both branches then look up the drama item by message.message and update its
 * dramaInfo the same way. Messages whose code equals this listener's hashCode are skipped.
 */
package com.renvarex.vodrama.ui.view.drama

import com.renvarex.vodrama.base.BaseVmBindFragment
import com.renvarex.vodrama.base.manager.Action
import com.renvarex.vodrama.base.manager.ActionMessage
import com.renvarex.vodrama.base.manager.MessageListener

class FavoriteStateListener(
    val fragment: BaseVmBindFragment<*, *>,
    val type: Int // 0 : ComplianceDetailFragment ; 其他 : DramaDetailFragment
): MessageListener {

    override fun onMessage(message: ActionMessage) {
        when (type) {
            0 -> {
                if (message.code != hashCode()) {
                    // Type 0 requires a ComplianceDetailFragment; any other fragment makes this
                    // cast throw ClassCastException.
                    val episodeVideo = (fragment as ComplianceDetailFragment).findDramaItem(message.message)
                    // No match or a null dramaInfo leaves everything unchanged.
                    episodeVideo?.dramaInfo?.let {
                        when (message.action) {
                            // message.flags carries the new total, stored as-is rather than added;
                            // LIKE with flags 12 sets isLike true and likeCount 12.
                            Action.LIKE -> {
                                it.isLike = true
                                it.likeCount = message.flags
                            }
                            Action.UNLIKE -> {
                                it.isLike = false
                                it.likeCount = message.flags
                            }
                            // Favorite actions update isFavorite and favoriteCount the same way,
                            // leaving like fields untouched.
                            Action.FAVORITE -> {
                                it.isFavorite = true
                                it.favoriteCount = message.flags
                            }
                            Action.UNFAVORITE -> {
                                it.isFavorite = false
                                it.favoriteCount = message.flags
                            }
                            else -> {}
                        }
                    }
                }
            }
            else -> {
                if (message.code != hashCode()) {
                    // Same handling for DramaDetailFragment; the cast throws if the fragment is of
                    // another type.
                    val episodeVideo = (fragment as DramaDetailFragment).findDramaItem(message.message)
                    episodeVideo?.dramaInfo?.let {
                        when (message.action) {
                            Action.LIKE -> {
                                it.isLike = true
                                it.likeCount = message.flags
                            }
                            Action.UNLIKE -> {
                                it.isLike = false
                                it.likeCount = message.flags
                            }
                            Action.FAVORITE -> {
                                it.isFavorite = true
                                it.favoriteCount = message.flags
                            }
                            Action.UNFAVORITE -> {
                                it.isFavorite = false
                                it.favoriteCount = message.flags
                            }
                            else -> {}
                        }
                    }
                }
            }
        }


    }
}
