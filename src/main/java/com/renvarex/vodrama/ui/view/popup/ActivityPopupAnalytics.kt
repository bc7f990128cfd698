/*
 * Sends the popup's tracking events through SensorsManager.trackWithBuilder, each with a callback
 * object holding its arguments. Only exposure is deduplicated; clicks and pay successes are sent
 * on every call.
 */
package com.renvarex.vodrama.ui.view.popup

import com.renvarex.vodrama.base.point.SensorsManager
import com.renvarex.vodrama.ui.model.GoodsBean
import com.renvarex.vodrama.ui.model.PopupBean

/**
 * Tracking of the activity popup: exposure (once per traceId), buy click and pay success.
 */
internal object ActivityPopupAnalytics {
    fun trackExposure(popup: PopupBean) {
        // The cast lets add be called on shownIds, and add returns false when the traceId is
        // already present, which ends the call.
        @Suppress("UNCHECKED_CAST")
        if (!(PopupTracker.shownIds as HashSet<Any?>).add(popup.traceId)) return
        SensorsManager.trackWithBuilder("activity_popup_exposure", TrackExposureCallback(popup))
    }

    fun trackClickBuy(popup: PopupBean, good: GoodsBean) {
        SensorsManager.trackWithBuilder("activity_popup_click_buy", TrackClickBuyCallback(popup, good))
    }

    fun trackPaySuccess(popup: PopupBean, good: GoodsBean, orderId: String) {
        SensorsManager.trackWithBuilder("activity_popup_pay_success", TrackPaySuccessCallback(popup, good, orderId))
    }
}
