/*
 * Clickable span for the VIP recharge agreement text. It opens one of two agreement pages through
 * WebPageLauncher and draws its text run in the given color with no underline.
 */
package com.renvarex.vodrama.ui.view.user.vip

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.renvarex.vodrama.net.autoRenew
import com.renvarex.vodrama.net.memberService
import web.WebPageLauncher

/**
 * 可点击文本做扩区域的点击器
 */
class AgreementSpan(val type: String, val activity: VipRechargeActivity, val color: Int) :
    ClickableSpan() {
    override fun onClick(widget: View) {
        // Any type other than this literal opens the auto-renewal agreement instead.
        if ("aa" == type) { //会员服务协议
            WebPageLauncher.open(activity, "会员服务协议", memberService, "")
        } else { //自动续费协议
            WebPageLauncher.open(activity, "自动续费服务协议", autoRenew, "")
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(widget)
    }

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        ds.isUnderlineText = false
        ds.color = color
    }
}
