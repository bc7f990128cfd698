/*
 * Shows the drama's app record number in a layer over the video: the view is inflated once and its
 * text view kept, and each show call looks up the episode for the current data source and copies
 * its record number into that view.
 */
package com.renvarex.vodrama.ui.view.drama.layer

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.res.LayoutResourceIds
import app.res.ViewIds
import com.bytedance.volc.vod.scenekit.data.model.VideoItem
import com.bytedance.volc.vod.scenekit.ui.video.layer.base.AnimateLayer
import com.renvarex.vodrama.base.BaseVideo
import com.renvarex.vodrama.ui.model.EpisodeVideo
import com.renvarex.vodrama.util.CommonUtils

class DramaRecordNumLayer : AnimateLayer() {
    @JvmField
    var recordNumberView: TextView? = null

    override fun createView(parent: ViewGroup): View {
        val view = CommonUtils.inflateView(parent, LayoutResourceIds.layer_drama_record_num)
        // Kept for show; it stays null until createView has run, and show then skips the text
        // update.
        recordNumberView = view.findViewById(ViewIds.tv_record_number)
        return view
    }

    override fun show() {
        super.show()
        val episodeVideo: EpisodeVideo? = BaseVideo.get(VideoItem.get(dataSource()))
        val dramaInfo = EpisodeVideo.getDramaInfo(episodeVideo)
        recordNumberView?.text = dramaInfo.appRecordNumber
    }

    override fun tag(): String = "drama_record_num"
}
