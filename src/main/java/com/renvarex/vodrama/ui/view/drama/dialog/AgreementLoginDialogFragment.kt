/*
 * Agreement prompt shown before login. It wires cancel and confirm to AgreementLoginClickListener
 * with indices 0 and 1. confirmAction is a plain field the caller sets before showing.
 */
package com.renvarex.vodrama.ui.view.drama.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import app.res.LayoutResourceIds
import app.res.ViewIds

/**
 * 登录前的协议确认弹窗：取消只关闭，同意后执行 confirmAction
 */
class AgreementLoginDialogFragment : DialogFragment() {

    /**
     * This is not restored if the framework recreates the fragment.
     */
    var confirmAction: (() -> Unit)? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(LayoutResourceIds.dialog_readme, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<View>(ViewIds.tv_cancel)?.setOnClickListener(AgreementLoginClickListener(this, 0))
        view.findViewById<View>(ViewIds.tv_confirm)?.setOnClickListener(AgreementLoginClickListener(this, 1))
    }
}
