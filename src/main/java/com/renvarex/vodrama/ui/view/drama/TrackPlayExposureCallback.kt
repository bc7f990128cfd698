/*
 * Fills a SensorsEventProperties for the play page exposure event from the drama id and an
 * optional detail bean.
 */
package com.renvarex.vodrama.ui.view.drama

import com.renvarex.vodrama.base.point.SensorsEventProperties
import com.renvarex.vodrama.ui.model.DramaDetailBean
import com.renvarex.vodrama.util.CommonUtils

internal class TrackPlayExposureCallback(
    private val dramaId: String,
    private val fragment: DramaDetailFragment,
    private val detailBean: DramaDetailBean?
) : (Any?) -> Any? {
    override fun invoke(p: Any?): Any? {
        (p as SensorsEventProperties).apply {
            pageType = "play_page"
            // The label selects the constructor's dramaId, since the receiver has its own dramaId
            // property.
            pageKey = this@TrackPlayExposureCallback.dramaId
            fromPageType = fragment.entrySource
            fromPageKey = fragment.entryId
            this.dramaId = this@TrackPlayExposureCallback.dramaId
            dramaName = detailBean?.dramaObj?.dramaName
            // 获取当前剧集信息
            val currentSeries =
                detailBean?.seriesList?.getOrNull(CommonUtils.intOrZero(detailBean?.dramaObj?.seriesNum))
            if (currentSeries != null) {
                this.episodeId = currentSeries.seriesNum.toString()
            }
        }
        return Unit
    }
}
