/*
 * Consent dialog that back and outside taps cannot cancel, so the user leaves it only through one
 * of its three views. Each view dismisses the dialog and then runs the matching callback that the
 * caller set.
 */
package com.renvarex.vodrama.widget

import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import app.res.LayoutResourceIds
import app.res.ViewIds
import com.renvarex.vodrama.ui.view.other.framgnets.PrivacyLinkSpan

/**
 * 首次启动的用户协议与隐私政策弹窗：同意、不同意、仅浏览三个出口，协议链接交给 onLinkClick
 */
class ReadmeWithBrowserDialog : DialogFragment() {

    /**
     * The caller sets these after construction. A fragment the system re-creates starts with all
     * four null, and its buttons then only dismiss.
     */
    var onAgree: (() -> Unit)? = null
    var onDisagree: (() -> Unit)? = null
    var onOpenBrowser: (() -> Unit)? = null
    var onLinkClick: ((String) -> Unit)? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        isCancelable = false
        return inflater.inflate(LayoutResourceIds.dialog_readme_browser, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val text = SpannableStringBuilder("请您仔细阅读并同意")
        // Each title is appended with its own PrivacyLinkSpan keyed "user_protocol" or
        // "privacy_policy". Only the bracketed titles carry spans; the joining text does not.
        text.append("《用户协议》", PrivacyLinkSpan(this, "user_protocol"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        text.append("和")
        text.append("《隐私政策》", PrivacyLinkSpan(this, "privacy_policy"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        text.append("后开始使用")
        view.findViewById<TextView>(ViewIds.tv_content)?.apply {
            this.text = text
            // Without LinkMovementMethod the TextView does not pass taps on to the spans' click
            // handlers.
            movementMethod = LinkMovementMethod.getInstance()
        }
        view.findViewById<View>(ViewIds.tv_enter_agree)?.setOnClickListener {
            dismissAllowingStateLoss()
            onAgree?.invoke()
        }
        view.findViewById<View>(ViewIds.tv_enter_cancel)?.setOnClickListener {
            dismissAllowingStateLoss()
            onDisagree?.invoke()
        }
        // The tv_cancel view leads to onOpenBrowser, not to onDisagree.
        view.findViewById<View>(ViewIds.tv_cancel)?.setOnClickListener {
            dismissAllowingStateLoss()
            onOpenBrowser?.invoke()
        }
    }
}
