/*
 * Fills Sensors event properties for a successful payment: PopupTracker.trackPopup first adds
 * popup and goods data, then the order id is stored under order_id.
 */
package com.renvarex.vodrama.ui.view.popup

import com.renvarex.vodrama.base.point.SensorsEventProperties
import com.renvarex.vodrama.ui.model.GoodsBean
import com.renvarex.vodrama.ui.model.PopupBean

/**
 * 追踪支付成功回调
 */
internal class TrackPaySuccessCallback(
    private val popup: PopupBean,
    private val good: GoodsBean,
    private val orderId: String
) : (SensorsEventProperties) -> Unit {
    override fun invoke(properties: SensorsEventProperties) {
        PopupTracker.shownIds // 初始化
        PopupTracker.trackPopup(properties, popup, good)
        properties.putString("order_id", orderId)
    }
}
