/*
 * Shows a full-screen bottom-sheet prompt asking the user to enable push notifications, with a
 * colored middle segment in its title. The host sets onCloseClick and onEnableClick before showing
 * it. Enabling only invokes its callback. Closing goes through closeGuide, which defers to
 * onCloseClick when set and dismisses itself only when that is null. Taps on the dimmed root, the
 * close icon and the back key all close it, while taps inside the sheet are swallowed. onStart
 * stretches and dims the window, and onDismiss removes the navigation bar mask.
 */
package com.renvarex.vodrama.push

import android.content.DialogInterface
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import app.res.LayoutResourceIds
import app.res.ResourceIds
import app.res.StringResourceIds
import app.res.StyleResourceIds
import app.res.ViewIds
import com.renvarex.vodrama.base.BaseBottomDialogFragment
import com.renvarex.vodrama.base.WindowUtils
import com.renvarex.vodrama.util.CommonUtils

class PushNotifyGuideDialogFragment : BaseBottomDialogFragment() {

    companion object {
        fun newInstance(): PushNotifyGuideDialogFragment {
            return PushNotifyGuideDialogFragment()
        }
    }

    var onCloseClick: (() -> Unit)? = null
    var onEnableClick: (() -> Unit)? = null

    override fun getTheme(): Int {
        // Special vendor devices get their own no-animation theme variant.
        return if (WindowUtils.isSpecialVendorDevice()) {
            StyleResourceIds.VEVodAppTheme_BottomSheetDialog_VodDialogNoAnim_Xiaomi
        } else {
            StyleResourceIds.VEVodAppTheme_BottomSheetDialog_VodDialogNoAnim
        }
    }

    override fun getLayoutResId(): Int {
        return LayoutResourceIds.dialog_push_notify_guide
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isCancelable = true
    }

    override fun initView(view: View) {
        val rootView = view.findViewById<View>(ViewIds.fl_push_notify_root)
        rootView?.let { WindowUtils.setupViewInsets(it) }
        val sheetView = view.findViewById<View>(ViewIds.cl_push_notify_sheet)
        val titleView = view.findViewById<TextView>(ViewIds.tv_push_notify_title)
        val closeView = view.findViewById<ImageView>(ViewIds.iv_push_notify_close)
        val enableView = view.findViewById<TextView>(ViewIds.tv_push_notify_enable)

        titleView?.text = buildTitle()

        // The root fills the window (see onStart), so any tap outside the sheet lands here and
        // closes the guide.
        rootView?.setOnClickListener { closeGuide() }
        // 拦截面板内的点击，避免传到根布局而关闭弹窗
        sheetView?.setOnClickListener { }

        closeView?.let {
            CommonUtils.setSafeClickListener(it) {
                closeGuide()
            }
        }
        enableView?.let {
            CommonUtils.setSafeClickListener(it) {
                // Enabling does not dismiss the dialog; the callback must close it if needed.
                onEnableClick?.invoke()
            }
        }

        // A touch outside the window cancels the dialog, which then reaches onCancel.
        dialog?.setCanceledOnTouchOutside(true)
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.let { window ->
            window.setBackgroundDrawableResource(android.R.color.transparent)
            val params = window.attributes
            params.gravity = Gravity.BOTTOM
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
            // MATCH_PARENT height makes the root cover the screen, which the root tap-to-close
            // depends on.
            params.height = ViewGroup.LayoutParams.MATCH_PARENT
            params.dimAmount = 0.7f
            window.attributes = params
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }
        WindowUtils.applyStatusBarStyle(dialog?.window, activity?.window)
    }

    override fun onDismiss(dialog: DialogInterface) {
        WindowUtils.removeNavigationBarMask(this.dialog?.window)
        super.onDismiss(dialog)
    }

    override fun onCancel(dialog: DialogInterface) {
        // On cancel, onCloseClick is notified, but the base class still dismisses, unlike in
        // closeGuide.
        onCloseClick?.invoke()
        super.onCancel(dialog)
    }

    override fun onBackPressed(): Boolean {
        closeGuide()
        // Returning true reports the back press as handled after closeGuide has run.
        return true
    }

    private fun buildTitle(): CharSequence {
        val prefix = getString(StringResourceIds.push_notify_title_prefix)
        val highlight = getString(StringResourceIds.push_notify_title_highlight)
        val suffix = getString(StringResourceIds.push_notify_title_suffix)
        val fullText = prefix + highlight + suffix
        val spannable = SpannableString(fullText)
        // The span covers only the highlight. Example: with a prefix of 4 characters and a
        // highlight of 2, characters 4 to 5 are colored.
        val start = prefix.length
        val end = start + highlight.length
        spannable.setSpan(
            ForegroundColorSpan(CommonUtils.getColor(ResourceIds.color_fc8434)),
            start,
            end,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return spannable
    }

    fun closeGuide() {
        // The elvis branch runs only when onCloseClick is null, because invoke otherwise returns
        // Unit. With a callback set, the callback owns dismissal.
        onCloseClick?.invoke() ?: dismissAllowingStateLoss()
    }

}
