/*
 * Clickable text span for agreement links in dialogs: types 0 and 1 open a titled web page for the
 * memberService or autoRenew address, other types do nothing on click, and every click is reported
 * to SensorsData afterwards.
 */
package com.renvarex.vodrama.ui.view.drama.dialog

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import androidx.fragment.app.DialogFragment
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.renvarex.vodrama.net.autoRenew
import com.renvarex.vodrama.net.memberService
import com.renvarex.vodrama.util.CommonUtils
import com.renvarex.vodrama.widget.ReadmeConfuseDialog
import app.res.ResourceIds
import web.WebPageLauncher

class AgreementLinkSpan : ClickableSpan {

    /**
     * Chooses both the click target and the draw style; 0 and 1 are the web-page links, anything
     * else is only styled.
     */
    private val type: Int
    private val fragment: DialogFragment

    constructor(fragment: AgreementDialogFragment, type: Int) {
        this.type = type
        this.fragment = fragment
    }

    constructor(fragment: ReadmeConfuseDialog, content: String) {
        // Fixed at 2 so onClick never reaches the casts to AgreementDialogFragment when the
        // fragment is a ReadmeConfuseDialog.
        this.type = 2
        this.fragment = fragment
    }

    override fun onClick(widget: View) {
        when (type) {
            0 -> {
                val context = (fragment as AgreementDialogFragment).context
                // The context is null while the fragment is not attached; the click then opens
                // nothing but is still tracked.
                if (context != null) {
                    WebPageLauncher.open(context, "会员服务协议", memberService, "")
                }
            }
            1 -> {
                val context = (fragment as AgreementDialogFragment).context
                if (context != null) {
                    WebPageLauncher.open(context, "自动续费协议", autoRenew, "")
                }
            }
            else -> {
                // 点击无跳转
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(widget)
    }

    override fun updateDrawState(ds: TextPaint) {
        when (type) {
            0, 1 -> {
                ds.color = CommonUtils.getColor(ResourceIds.text_agreement_link)
                ds.isUnderlineText = false
            }
            else -> {
                // The superclass style is applied first so that the underline and colour set below
                // replace it.
                super.updateDrawState(ds)
                ds.isUnderlineText = false
                ds.color = CommonUtils.getColor(ResourceIds.color_privacy) // 设置链接颜色
            }

        }

    }
}
