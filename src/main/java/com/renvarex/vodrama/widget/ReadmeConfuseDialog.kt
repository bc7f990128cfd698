/*
 * Shows a fixed agreement text in a dialog: the text the layout already puts in tv_content is read
 * back and set again with one AgreementLinkSpan over its full length, and the confirm view only
 * dismisses.
 */
package com.renvarex.vodrama.widget

import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import app.res.LayoutResourceIds
import app.res.ViewIds
import com.renvarex.vodrama.ui.view.drama.dialog.AgreementLinkSpan

/**
 * 协议说明弹窗：正文整段以不跳转的协议样式展示，点确认关闭
 */
class ReadmeConfuseDialog : DialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(LayoutResourceIds.dialog_readme, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<TextView>(ViewIds.tv_content)?.let { tv ->
            val content = tv.text.toString()
            // The text comes from the inflated layout resource, so the span covers whatever that
            // resource holds; for empty text the span has zero length.
            tv.text = SpannableString(content).apply {
                setSpan(AgreementLinkSpan(this@ReadmeConfuseDialog, content), 0, content.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
        view.findViewById<View>(ViewIds.tv_confirm)?.setOnClickListener { dismissAllowingStateLoss() }
    }
}
