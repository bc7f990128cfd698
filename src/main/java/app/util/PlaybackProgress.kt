package app.util

import com.bytedance.playerkit.player.source.MediaSource
import com.bytedance.playerkit.player.utils.ProgressRecorder
import com.bytedance.volc.vod.scenekit.data.model.VideoItem
import com.renvarex.vodrama.base.BaseVideo
import com.renvarex.vodrama.ui.model.EpisodeVideo

// The player's resume helper from SystemUtils.kt, kept in its own file so the drama layers don't
// wait on SystemUtils' SDK code.

/**
 * Seeds recorded progress from the network position only when it is positive and no progress is
 * stored yet, so existing local progress wins.
 */
fun MediaSource?.restorePlaybackProgress() {
    val source = this ?: return
    val item = VideoItem.get(source) ?: return
    val video = BaseVideo.get(item) as EpisodeVideo? ?: return
    val resumePositionMs = video.networkResumePositionMs
    if (resumePositionMs > 0) {
        val playItemID = item.vid
        if (!playItemID.isNullOrEmpty() && ProgressRecorder.getProgress(playItemID) <= 0) {
            ProgressRecorder.recordProgress(playItemID, resumePositionMs)
        }
    }
}
