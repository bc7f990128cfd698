/*
 * Binds a VideoItem's media source to a VideoView that the caller must assign to playerView before
 * the first bind, because bind dereferences it with !!. The source rules match the paged drama
 * holder: bind when empty, rebind a matching vid only when no player exists, otherwise stop and
 * bind the new item.
 */
package com.renvarex.vodrama.ui.view.drama.adapter

import android.text.TextUtils
import android.view.View
import com.bytedance.playerkit.player.playback.VideoView
import com.bytedance.volc.vod.scenekit.data.model.VideoItem
import com.bytedance.volc.vod.scenekit.ui.video.viewholder.VideoViewHolder
import com.bytedance.volc.vod.scenekit.ui.widgets.adatper.Item

class SimpleVideoViewHolder(itemView: View) : VideoViewHolder(itemView) {
    var playerView: VideoView? = null
    var videoItem: VideoItem? = null

    override fun getBindingItem(): Item? {
        return videoItem
    }

    override fun videoView(): VideoView? {
        return playerView
    }

    override fun bind(items: List<Item?>, position: Int) {
        // as? turns a non-VideoItem entry into null, which throws at videoItem!! once a data
        // source exists.
        videoItem = items.get(position) as? VideoItem
        val videoView = this.playerView
        val dataSource = videoView!!.dataSource
        if (dataSource == null) {
            videoView.bindDataSource(VideoItem.toMediaSource(videoItem))
        } else {
            if (TextUtils.equals(videoItem!!.vid, dataSource.mediaId)) {
                if (videoView.player() == null) {
                    videoView.bindDataSource(VideoItem.toMediaSource(videoItem))
                }
            } else {
                videoView.stopPlayback()
                videoView.bindDataSource(VideoItem.toMediaSource(videoItem))
            }
        }
    }
}
