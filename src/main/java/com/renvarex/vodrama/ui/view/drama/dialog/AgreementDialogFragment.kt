/*
 * Asks the user to accept two agreements before continuing. The agreement text carries two
 * tappable spans, cancel only dismisses, and confirm dismisses and then runs confirmAction.
 * confirmAction is a plain field, so an instance the framework recreates starts with it null.
 */
package com.renvarex.vodrama.ui.view.drama.dialog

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

/**
 * 开通会员前的协议确认弹窗：《会员服务协议》《自动续费协议》，同意后执行 confirmAction
 */
class AgreementDialogFragment : DialogFragment() {

    /**
     * The caller must set this before showing the dialog; while it is null, confirm only
     * dismisses.
     */
    var confirmAction: (() -> Unit)? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(LayoutResourceIds.dialog_recharge_agreement, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val text = SpannableStringBuilder("请阅读并同意")
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps each span from growing onto the text appended after it,
        // so only the bracketed titles are tappable.
        text.append("《会员服务协议》", AgreementLinkSpan(this, 0), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        text.append("和")
        text.append("《自动续费协议》", AgreementLinkSpan(this, 1), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        view.findViewById<TextView>(ViewIds.tv_agreement)?.apply {
            this.text = text
            // Without LinkMovementMethod, taps never reach the clickable spans.
            movementMethod = LinkMovementMethod.getInstance()
        }
        view.findViewById<View>(ViewIds.tv_cancel)?.setOnClickListener { dismissAllowingStateLoss() }
        view.findViewById<View>(ViewIds.tv_confirm)?.setOnClickListener {
            // The dialog is dismissed before the action runs, and the state-loss variant avoids
            // throwing when clicked after state is saved.
            dismissAllowingStateLoss()
            confirmAction?.invoke()
        }
    }
}
