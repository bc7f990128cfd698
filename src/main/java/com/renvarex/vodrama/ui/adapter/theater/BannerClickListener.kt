/*
 * Routes taps on a banner page's card and play button to the owning adapter's onClick with the
 * bound drama, then reports the tapped view to the Sensors auto-track helper.
 */
package com.renvarex.vodrama.ui.adapter.theater

import android.view.View
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.renvarex.vodrama.ui.model.DramaBean

/**
 * Banner 卡片/播放按钮共用点击监听。
 */
class BannerClickListener(
    private val owner: BannerPageAdapter,
    private val drama: DramaBean,
    private val kind: Int  // 0 = card，1 = play button
) : View.OnClickListener {
    override fun onClick(v: View) {
        // Both kind values take the same path: callback first, then tracking.
        when (kind) {
            0 -> {
                owner.onClick.invoke(drama)
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
            else -> {
                owner.onClick.invoke(drama)
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        }
    }
}
