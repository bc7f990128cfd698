/*
 * Fills Sensors event properties for a buy click by passing the stored popup and goods to
 * PopupTracker.trackPopup, after reading shownIds and discarding it.
 */
package com.renvarex.vodrama.ui.view.popup

import com.renvarex.vodrama.base.point.SensorsEventProperties
import com.renvarex.vodrama.ui.model.GoodsBean
import com.renvarex.vodrama.ui.model.PopupBean

/**
 * 追踪购买按钮点击回调
 */
internal class TrackClickBuyCallback(
    private val popup: PopupBean,
    private val good: GoodsBean
) : (SensorsEventProperties) -> Unit {
    override fun invoke(properties: SensorsEventProperties) {
        PopupTracker.shownIds // 初始化
        PopupTracker.trackPopup(properties, popup, good)
    }
}
