/*
 * Updates the current episode's drama info when an action message names that drama, then has the
 * owning layer redraw it. kind decides the layer type: 0 means a DetailDramaLayer and any other
 * value means a DramaLayer, and the cast fails at runtime if the layer is some other type. Both
 * branches read the info through EpisodeVideo.getDramaInfo from the layer's current episode. They
 * then overwrite the like or favorite flag and count from the message and hand the changed object
 * back to the layer.
 */
package com.renvarex.vodrama.ui.view.drama.layer

import com.bytedance.volc.vod.scenekit.ui.video.layer.base.AnimateLayer
import com.renvarex.vodrama.base.manager.ActionMessage
import com.renvarex.vodrama.base.manager.MessageListener
import com.renvarex.vodrama.ui.model.EpisodeVideo

/**
 * Applies like / favorite messages to the drama shown by the layer selected by [kind].
 */
internal class DramaStateListener(private val layer: AnimateLayer, private val kind: Int) :
    MessageListener {
    override fun onMessage(state: ActionMessage) {
        when (kind) {
        0 -> {
            // Messages whose code equals this listener's own hashCode are skipped, so only
            // messages carrying a different code reach the update.
            if (state.code != hashCode()) {
                val d = layer as DetailDramaLayer
                val mEpisodeVideo = EpisodeVideo.getDramaInfo(d.getCurrentEpisode())
                // A message for a different drama changes nothing, because the match is on
                // dramaId.
                if (state.message == mEpisodeVideo?.dramaId) {
                    // 0 点赞，1 取消点赞，2 收藏，3 取消收藏
                    when (state.action.ordinal) {
                        0 -> {
                            mEpisodeVideo?.isLike = true
                            // flags carries the new total, not a delta: for example, flags 12 sets
                            // likeCount to 12 whatever it held before.
                            mEpisodeVideo?.likeCount = state.flags
                        }
                        1 -> {
                            mEpisodeVideo?.isLike = false
                            mEpisodeVideo?.likeCount = state.flags
                        }
                        2 -> {
                            mEpisodeVideo?.isFavorite = true
                            mEpisodeVideo?.favoriteCount = state.flags
                        }
                        3 -> {
                            mEpisodeVideo?.isFavorite = false
                            mEpisodeVideo?.favoriteCount = state.flags
                        }
                    }
                    // The detail layer is rebound even when the ordinal is outside 0..3, in which
                    // case no field changed.
                    d.bindLikeAndCollect(mEpisodeVideo)
                }
            }
        }
        else -> {
            if (state.code != hashCode()) {
                val d = layer as DramaLayer
                val mEpisodeVideo = EpisodeVideo.getDramaInfo(d.currentEpisode)
                if (state.message == mEpisodeVideo?.dramaId) {
                    // 0 点赞，1 取消点赞，2 收藏，3 取消收藏
                    when (state.action.ordinal) {
                        0 -> {
                            mEpisodeVideo?.isLike = true
                            mEpisodeVideo?.likeCount = state.flags
                        }
                        1 -> {
                            mEpisodeVideo?.isLike = false
                            mEpisodeVideo?.likeCount = state.flags
                        }
                        2 -> {
                            mEpisodeVideo?.isFavorite = true
                            mEpisodeVideo?.favoriteCount = state.flags
                        }
                        3 -> {
                            mEpisodeVideo?.isFavorite = false
                            mEpisodeVideo?.favoriteCount = state.flags
                        }
                    }
                    // DramaLayer refreshes through updateDrama, while the detail layer uses
                    // bindLikeAndCollect.
                    d.updateDrama(mEpisodeVideo!!)
                }
            }
        }
        }
    }
}
