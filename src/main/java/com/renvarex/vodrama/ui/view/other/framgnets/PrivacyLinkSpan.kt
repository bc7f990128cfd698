/*
 * Makes the user-agreement and privacy-policy links in a text clickable for three hosts, and draws
 * them with no underline in the privacy color. Each span holds a key, a host and a type number. At
 * click time the type decides which class the host is cast to. The two fragment hosts open
 * WebViewActivity themselves, while the dialog host gets the key through its callback. Every click
 * is then reported to the Sensors tracking helper.
 */
package com.renvarex.vodrama.ui.view.other.framgnets

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import androidx.fragment.app.Fragment
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.renvarex.vodrama.R
import com.renvarex.vodrama.base.BaseVmBindFragment
import com.renvarex.vodrama.net.privacyPolicy
import com.renvarex.vodrama.net.userAgreement
import com.renvarex.vodrama.ui.view.other.WebViewActivity
import com.renvarex.vodrama.util.CommonUtils
import com.renvarex.vodrama.widget.ReadmeWithBrowserDialog

/**
 * 隐私政策点击事件
 * type: 0 - BrowseOnlyFeedFragment
 *       1 - SpecialModeFragment
 *       2 - ReadmeWithBrowserDialog
 */
class PrivacyLinkSpan :
    ClickableSpan {
    private val type: Int
    private val source: Fragment
    private val key: String

    /**
     * The type must match the fragment's class (0 for BrowseOnlyFeedFragment, 1 for
     * SpecialModeFragment), or the cast in onClick throws ClassCastException.
     */
    constructor(key: String, fragment: BaseVmBindFragment<*, *>, type: Int) : super() {
        this.type = type
        this.key = key
        this.source = fragment
    }

    /**
     * Always sets type 2, so clicks go to the dialog's onLinkClick callback.
     */
    constructor(readme: ReadmeWithBrowserDialog, key: String) : super() {
        this.type = 2
        this.source = readme
        this.key = key
    }

    override fun onClick(widget: View) {
        when (type) {
            0 -> {
                val fragment = source as BrowseOnlyFeedFragment
                // Only user_protocol and privacy_policy open a page; any other key opens nothing,
                // but the click is still tracked.
                when (key) {
                    "user_protocol" -> WebViewActivity.launch(
                        fragment.activity,
                        "用户协议",
                        userAgreement,
                        ""
                    )

                    "privacy_policy" -> WebViewActivity.launch(
                        fragment.activity,
                        "隐私政策",
                        privacyPolicy,
                        ""
                    )
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(widget)
            }

            1 -> {
                val fragment = source as SpecialModeFragment
                when (key) {
                    "user_protocol" -> WebViewActivity.launch(
                        fragment.activity,
                        "用户协议",
                        userAgreement,
                        ""
                    )

                    "privacy_policy" -> WebViewActivity.launch(
                        fragment.activity,
                        "隐私政策",
                        privacyPolicy,
                        ""
                    )
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(widget)
            }

            else -> {
                val dialog = source as ReadmeWithBrowserDialog
                // Nothing opens if the dialog has no onLinkClick set.
                dialog.onLinkClick?.invoke(key)
                SensorsDataAutoTrackHelper.trackViewOnClick(widget)
            }
        }
    }

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        ds.isUnderlineText = false
        ds.color = CommonUtils.getColor(R.color.color_privacy)
    }
}
