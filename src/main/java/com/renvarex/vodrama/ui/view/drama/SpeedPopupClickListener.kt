/*
 * Handles clicks inside the speed popup. One instance closes the landscape popup, and the other
 * maps the clicked speed label's view id to a rate and reports it. Both paths end by passing the
 * view to the analytics click tracker.
 */
package com.renvarex.vodrama.ui.view.drama

import android.view.View
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import app.res.ViewIds

/**
 * 速度选择弹窗内的点击回调。
 *
 * - 类型 [TYPE_DISMISS]: 横屏弹窗背景点击关闭 ([SpeedSelectorPopup.dismiss])
 * - 其它类型: 档位文字点击, 所选速度与当前不同时关闭弹窗并回调 ([SpeedSelectorPopup.onSpeedSelected])
 */
class SpeedPopupClickListener(
    val popup: SpeedSelectorPopup,
    val type: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (type) {
            TYPE_DISMISS -> popup.dismiss()

            else -> {
                // Any id other than the four listed, including tv_speed_1_0, maps to 1.0.
                val selectedSpeed = when (view.id) {
                    ViewIds.tv_speed_3_0 -> 3.0f
                    ViewIds.tv_speed_2_0 -> 2.0f
                    ViewIds.tv_speed_1_5 -> 1.5f
                    ViewIds.tv_speed_1_25 -> 1.25f
                    else -> 1.0f
                }
                // Clicking the speed already in use does nothing and leaves the popup open.
                if (selectedSpeed != popup.speed) {
                    popup.popupWindow?.dismiss()
                    popup.onSpeedSelected(selectedSpeed)
                }
            }
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    companion object {
        /** 横屏弹窗背景点击关闭 ([SpeedSelectorPopup.dismiss]); 竖屏弹窗无此类点击 */
        const val TYPE_DISMISS = 0

        /** 速度档位点击 */
        const val TYPE_SPEED_SELECT = 1
    }
}
