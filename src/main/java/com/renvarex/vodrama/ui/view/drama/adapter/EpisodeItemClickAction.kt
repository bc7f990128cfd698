/*
 * Handles a tap on an episode cell. It maps the cell's position to an episode number and finds
 * that episode's video item in the dialog's drama. It then flags whether the episode needs paying,
 * broadcasts the choice and schedules a follow-up task on the dialog.
 */
package com.renvarex.vodrama.ui.view.drama.adapter

import android.content.Intent
import android.view.View
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.task.TaskRunner
import com.bytedance.volc.vod.scenekit.data.model.VideoItem
import com.renvarex.vodrama.base.manager.UserManagerProvider
import com.renvarex.vodrama.ui.model.EpisodeVideo
import com.renvarex.vodrama.ui.view.drama.dialog.EpisodeSelectDialog
import com.renvarex.vodrama.util.CommonUtils

internal class EpisodeItemClickAction(
    private val adapter: EpisodeBoardAdapter,
    private val holder: EpisodeViewHolder,

    ) : Function1<View, Unit> {

    override fun invoke(view: View) {
        val episodeNo = adapter.episodeNumbers?.getOrNull(holder.layoutPosition) ?: return
        adapter.clickListener?.let { sink ->
            val index = episodeNo - 1
            val dialog = sink.target as EpisodeSelectDialog
            val dramaItem = dialog.dramaItem ?: return@let
            if (dramaItem.episodeVideoItems.isEmpty() || index !in dramaItem.episodeVideoItems.indices) {
                return@let
            }
            val videoItem = VideoItem.findVideoItem(dramaItem.episodeVideoItems[index]) ?: return@let
            val episodeVideo = CommonUtils.toEpisodeVideo(videoItem)
            val payInfo = episodeVideo?.episodePayInfo
            // True only when the episode is locked, the user is not VIP, pay info exists and the
            // coin balance is below payPrice.
            dialog.landscapeOverride =
                EpisodeVideo.isLocked(episodeVideo) &&
                    !UserManagerProvider.userManager.sessionHandler.isVip() &&
                    payInfo != null &&
                    !UserManagerProvider.userManager.sessionHandler.hasEnoughCoins(payInfo.payPrice)

            val intent = Intent("action_drama_episode_select_dialog_click")
            intent.putExtra("extra_video_item", videoItem)

            val context = dialog.context ?: return@let
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
            dialog.visible = true
            // Runs 300 ms later, and only when coverImage exists.
            dialog.coverImage?.postDelayed(TaskRunner(17, dialog), 300L)
        }
    }
}
