/*
 * When the speed popup closes, puts back the screen orientation that SpeedSelectorPopup.showAt
 * recorded, then notifies the popup's owner.
 */
package com.renvarex.vodrama.ui.view.drama

import android.widget.PopupWindow

/**
 * 速度选择弹窗的关闭回调。
 *
 * 关闭时若记录过屏幕方向则恢复它并清空 [SpeedSelectorPopup.savedOrientation], 然后回调 [SpeedSelectorPopup.onDismiss]。
 * 宿主为 [DramaDetailActivity] 时走 [DramaDetailActivity.postOrientation], 否则直接设置方向并忽略异常。
 */
class SpeedPopupDismissListener(
    val popup: SpeedSelectorPopup,
    val window: PopupWindow
) : PopupWindow.OnDismissListener {
    override fun onDismiss() {
        popup.apply {
            savedOrientation?.let { orientation ->
                (activity as? DramaDetailActivity)?.postOrientation(orientation)
                    ?: runCatching { activity.requestedOrientation = orientation }
            }
            // Clearing savedOrientation lets the next showAt record the orientation afresh.
            savedOrientation = null
            onDismiss.invoke()
        }
    }
}
