/*
 * Builds and shows the playback speed picker as a PopupWindow shaped by the orientation at
 * construction. The constructor attaches one shared click listener to all five speed labels and
 * highlights the label that matches the current speed. showAt locks landscape orientation while
 * the popup is shown, and SpeedPopupDismissListener undoes this through savedOrientation on close.
 * A chosen speed goes out through onSpeedSelected, and closing goes out through onDismiss.
 */
package com.renvarex.vodrama.ui.view.drama

import android.app.Activity
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Surface
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.PopupWindow
import android.widget.TextView
import app.res.DrawableResources
import app.res.LayoutResourceIds
import app.res.ResourceIds
import app.res.ViewIds
import com.renvarex.vodrama.util.CommonUtils

class SpeedSelectorPopup(
    val activity: Activity,
    val speed: Float,
    val onSpeedSelected: (Float) -> Unit,
    val onDismiss: () -> Unit
) {
    /**
     * Width of the portrait dropdown: 92 dp converted to pixels. showAt also uses it to line up
     * the popup's right edge.
     */
    val popupWidth: Int = CommonUtils.dpToPx(92)
    val popupWindow: PopupWindow

    // 横屏弹窗: 记录弹出前的屏幕方向 (关闭时复位, null = 未由本弹窗改过方向)
    var savedOrientation: Int? = null

    // 横屏时弹窗铺满屏幕且不抢焦点, 竖屏时为固定宽度的下拉弹窗
    init {
        val isLandscape =
            activity.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
        val popupView = LayoutInflater.from(activity)
            .inflate(LayoutResourceIds.pop_video_speed, null)

        // This local shadows the field. In landscape the window gets MATCH_PARENT, while showAt
        // still reads the 92 dp field.
        val popupWidth = if (isLandscape) ViewGroup.LayoutParams.MATCH_PARENT else this.popupWidth
        val popupHeight =
            if (isLandscape) ViewGroup.LayoutParams.MATCH_PARENT else ViewGroup.LayoutParams.WRAP_CONTENT
        popupWindow = PopupWindow(popupView, popupWidth, popupHeight, !isLandscape).apply {
            isOutsideTouchable = true
            // The dismiss listener runs on every close, whether from dismiss(), an outside touch
            // or a speed click.
            setOnDismissListener(SpeedPopupDismissListener(this@SpeedSelectorPopup, this))
        }

        if (isLandscape) {
            // 整屏点击关闭
            popupView.setOnClickListener(SpeedPopupClickListener(this, SpeedPopupClickListener.TYPE_DISMISS))
        }
        val clickListener = SpeedPopupClickListener(this, SpeedPopupClickListener.TYPE_SPEED_SELECT)

        popupView.findViewById<TextView>(ViewIds.tv_speed_3_0)?.setOnClickListener(
            clickListener
        )
        popupView.findViewById<TextView>(ViewIds.tv_speed_2_0)?.setOnClickListener(
            clickListener
        )
        popupView.findViewById<TextView>(ViewIds.tv_speed_1_5)?.setOnClickListener(
            clickListener
        )
        popupView.findViewById<TextView>(ViewIds.tv_speed_1_25)?.setOnClickListener(
            clickListener
        )
        popupView.findViewById<TextView>(ViewIds.tv_speed_1_0)?.setOnClickListener(
            clickListener
        )

        // Matching uses exact float equality, so a speed such as 1.75 or 0.5 highlights no label.
        val currentId = when (speed) {
            1.0f -> ViewIds.tv_speed_1_0
            1.25f -> ViewIds.tv_speed_1_25
            1.5f -> ViewIds.tv_speed_1_5
            2.0f -> ViewIds.tv_speed_2_0
            3.0f -> ViewIds.tv_speed_3_0
            else -> null
        }
        currentId?.let { id ->
            popupView.findViewById<TextView?>(id)?.let { textView ->
                textView.setTextColor(CommonUtils.getColor(ResourceIds.text_highlight_gold))
                // The highlight background is added only in landscape, read from the label's own
                // context.
                if (textView.context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    textView.setBackgroundResource(DrawableResources.shape_trans10_white_6)
                }
            }
        }
    }

    fun dismiss() {
        popupWindow.dismiss()
    }

    fun isShowing(): Boolean = popupWindow.isShowing

    fun showAt(anchor: View) {
        val isLandscape =
            activity.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
        if (isLandscape) {
            // 记下原方向并锁定当前横屏方向, 复位由 [savedOrientation] + dismiss
            // listener 完成 (宿主 Activity 走 postOrientation)。
            if (savedOrientation == null) {
                // Recording only while savedOrientation is null stops a second showAt before
                // dismiss from overwriting the original orientation with the locked one.
                savedOrientation = activity.requestedOrientation
                val target = if (activity.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    // activity.display may be null. The windowManager default display is tried
                    // next, and any exception there gives ROTATION_0.
                    val rotation = activity.display?.rotation
                        ?: runCatching { activity.windowManager.defaultDisplay.rotation }
                            .getOrDefault(Surface.ROTATION_0)
                    // ROTATION_270 maps to reverse landscape. Every other rotation maps to normal
                    // landscape, including the ROTATION_0 fallback.
                    if (rotation == Surface.ROTATION_270) ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
                    else ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                } else ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                (activity as? DramaDetailActivity)?.postOrientation(target)
                    ?: runCatching { activity.requestedOrientation = target }
            }
            activity.window.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
            )
            // Gravity.END with zero offsets places the full-screen popup against the end edge of
            // the anchor's window.
            popupWindow.showAtLocation(anchor, Gravity.END, 0, 0)
        } else {
            // 竖屏: 在锚点下方弹出, 弹窗右缘与锚点右缘对齐
            val xOff = anchor.width - popupWidth
            // For example, an anchor 200 px wide and a popupWidth of 276 px give xOff -76, which
            // shifts the popup left so the right edges meet. The popup sits 20 px below the
            // anchor.
            popupWindow.showAsDropDown(anchor, xOff, 20)
        }
    }
}
