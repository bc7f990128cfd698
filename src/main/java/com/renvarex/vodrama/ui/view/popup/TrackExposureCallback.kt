/*
 * Fills Sensors event properties for a popup exposure by passing the stored popup to
 * PopupTracker.trackActivity, after a discarded shownIds read.
 */
package com.renvarex.vodrama.ui.view.popup

import com.renvarex.vodrama.base.point.SensorsEventProperties
import com.renvarex.vodrama.ui.model.PopupBean

/**
 * 追踪弹窗曝光回调
 */
internal class TrackExposureCallback(
    private val popup: PopupBean
) : (SensorsEventProperties) -> Unit {
    override fun invoke(properties: SensorsEventProperties) {
        PopupTracker.shownIds // 初始化
        PopupTracker.trackActivity(properties, popup)
    }
}
