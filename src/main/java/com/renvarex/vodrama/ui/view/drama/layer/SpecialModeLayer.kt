/*
 * Shows the drama title over each episode and stops playback from starting for locked or empty
 * items. Binding to a VideoView shows the layer and registers it as a playback interceptor under
 * key 1, and unbinding removes it under the same key. Binding a data source restores the saved
 * progress and refreshes the title, and show() refreshes the title again. Before playback starts,
 * the interceptor returns a cause string. "locked" leads to a local broadcast asking for the pay
 * dialog, while "empty" gets no further action.
 */
package com.renvarex.vodrama.ui.view.drama.layer

import android.content.Intent
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.util.restorePlaybackProgress
import app.res.LayoutResourceIds
import app.res.ViewIds
import com.bytedance.playerkit.player.playback.VideoView
import com.bytedance.playerkit.player.source.MediaSource
import com.bytedance.volc.vod.scenekit.data.model.VideoItem
import com.bytedance.volc.vod.scenekit.ui.video.layer.base.AnimateLayer
import com.renvarex.vodrama.base.BaseVideo
import com.renvarex.vodrama.base.manager.UserManagerProvider
import com.renvarex.vodrama.ui.model.EpisodeVideo
import com.renvarex.vodrama.util.CommonUtils

/**
 * 特殊模式图层：显示短剧标题，并拦截锁定剧集的播放
 */
class SpecialModeLayer : AnimateLayer(), VideoView.VideoViewPlaybackActionInterceptor {
    private var titleView: TextView? = null

    override fun tag(): String {
        return "drama_video_special"
    }

    override fun createView(parent: ViewGroup): View {
        val view = LayoutInflater.from(parent.context)
            .inflate(LayoutResourceIds.layout_sepcial_mode_layer, parent, false)
        titleView = view.findViewById(ViewIds.tv_layer1_title)
        val tvRecordNumber = view.findViewById<TextView>(ViewIds.tv_record_number)
        // In compliance mode the title is moved up by a 146 dp bottom margin.
        if (UserManagerProvider.getUserManager().logoutHandler.isComplianceMode()) {
            titleView?.let { title ->
                val lp = title.layoutParams as ViewGroup.MarginLayoutParams
                lp.bottomMargin = CommonUtils.dpToPx(146)
                // Assigning the params back applies the new margin, since changing the object
                // alone does not request a layout.
                title.layoutParams = lp
            }
        }
        return view
    }

    override fun onBindVideoView(videoView: VideoView) {
        super.onBindVideoView(videoView)
        show()
        videoView.addPlaybackInterceptor(1, this)
    }


    override fun onUnBindVideoView(videoView: VideoView) {
        super.onUnBindVideoView(videoView)
        videoView.removePlaybackInterceptor(1, this)
    }

    override fun onVideoViewBindDataSource(vSource: MediaSource?) {
        super.onVideoViewBindDataSource(vSource)
        vSource.restorePlaybackProgress()
        val video = BaseVideo.get(VideoItem.get(dataSource())) as EpisodeVideo?
        titleView?.text = EpisodeVideo.getDramaTitle(
            video
        )
    }

    override fun onVideoViewInterceptStartPlayback(videoView: VideoView?): String? {
        // With no VideoItem there is nothing to check, so no cause is returned.
        val videoItem = VideoItem.get(dataSource()) ?: return null
        // The lock check runs first, so a locked item whose sourceType is -1 still reports
        // "locked" and opens the pay dialog.
        if (EpisodeVideo.isLocked(videoItem)) {
            return "locked"
        }
        if (videoItem.sourceType == -1) {
            return "empty"
        }
        return null
    }

    override fun onVideoViewStartPlaybackIntercepted(videoView: VideoView, cause: String?) {
        // TextUtils.equals accepts a null cause, and "empty" ends here with no further action.
        if(TextUtils.equals(cause, "locked")){
            val pied = Intent("action_drama_video_layer_show_pay_dialog")
            LocalBroadcastManager.getInstance(videoView.context).sendBroadcast(pied)
        }
    }

    override fun requestAnimateDismiss(reason: String) {
        // The dialog-show reason calls animateDismiss directly instead of the base handling.
        if (reason == "request_dismiss_reason_dialog_show") {
            animateDismiss(0, 100, null)
        } else {
            super.requestAnimateDismiss(reason)
        }
    }

    override fun show() {
        super.show()
        // The title is recomputed on every show because the data source can change after binding.
        var video = BaseVideo.get(VideoItem.get(
            dataSource()
        )) as EpisodeVideo?
        titleView?.text = EpisodeVideo.getDramaTitle(
            video
        )
    }
}
