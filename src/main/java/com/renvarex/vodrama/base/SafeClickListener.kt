/*
 * Drops clicks that arrive within 500 ms of the last accepted one, yet passes every click to
 * SensorsDataAutoTrackHelper.
 */
package com.renvarex.vodrama.base

import android.view.View
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

// 防重复点击监听器
class SafeClickListener(val click: (View) -> Unit) : View.OnClickListener {
    var lastClickTime = 0L
    
    override fun onClick(v: View) {
        val currentTime = System.currentTimeMillis()
        // A current time earlier than lastClickTime, as after a clock change, is also accepted, so
        // clicks cannot stay blocked for long.
        if (currentTime < lastClickTime || currentTime - lastClickTime >= 500) {
            lastClickTime = currentTime
            click.invoke(v)
        }
        // 埋点：上报点击事件
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
