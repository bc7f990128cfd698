/*
 * Text span that hands its two stored strings to a callback on tap and draws in a fixed colour, no
 * underline.
 */
package com.renvarex.vodrama.util

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import androidx.annotation.ColorInt
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class ClickableLinkSpan(
    private val action: (String, String) -> Unit,
    private val first: String,
    private val second: String,
    @ColorInt private val linkColor: Int,
) : ClickableSpan() {
    override fun onClick(widget: View) {
        action(first, second)
        // Tracking runs only after the action returns, so a throwing action is never tracked.
        SensorsDataAutoTrackHelper.trackViewOnClick(widget)
    }

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        ds.isUnderlineText = false
        ds.color = linkColor
    }
}
