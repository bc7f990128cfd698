/*
 * A dialog tip for the 2x speed gesture that also applies or releases the speed lock. Lock state
 * lives in SpeedLockState. updateSpeedTip only reads SpeedLockState.locked to pick a hint.
 * applySpeed acts on speedMode, which callers set through setSpeedMode, then writes SpeedLockState
 * and the player speed and shows the result text. speedText exists only after createDialogView, so
 * text changes made before then have no visible effect.
 */
package com.renvarex.vodrama.ui.view.drama.layer

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import app.res.DrawableResources
import app.res.LayoutResourceIds
import app.res.ViewIds

import com.bytedance.volc.vod.scenekit.ui.video.layer.base.DialogLayer
import com.renvarex.vodrama.util.CommonUtils

class SpeedLockTipLayer : DialogLayer(), SpeedGestureListener {

    /**
     * Modes used here: -1 closes the tip, 0 to 3 select a text and icon, and any other value
     * leaves the view unchanged.
     */
    internal var speedMode = 0
    private var speedText: TextView? = null

    override fun tag(): String = "speed_lock"

    override fun backPressedPriority(): Int = 1

    override fun createDialogView(parent: ViewGroup): View {
        val view = CommonUtils.inflateView(parent, LayoutResourceIds.layer_speed_tips)
        speedText = view.findViewById(ViewIds.tv_speed_tip)
        return view
    }

    /**
     * The tip is shown first, then its text and icon depend only on SpeedLockState.locked.
     */
    override fun updateSpeedTip(isDown: Boolean) {
        show() // 总是显示提示
        if (SpeedLockState.locked) {
            // 已锁定
            speedText?.text = "下滑解锁2.0倍速播放"
            speedText?.setCompoundDrawables(
                CommonUtils.getDrawableRes(DrawableResources.icon_speed_down),
                null,
                null,
                null
            )
        } else {
            // 未锁定
            speedText?.text = "上滑锁定2.0倍速播放"
            speedText?.setCompoundDrawables(
                CommonUtils.getDrawableRes(DrawableResources.icon_speed_up),
                null,
                null,
                null
            )
        }
    }

    /**
     * This always returns false, so this layer never blocks the speed gesture.
     */
    override fun isSpeedGestureBlocked(): Boolean {
        return false
    }

    override fun getCustomDismissDelay(): Long {
        return 3000L // 3秒后自动消失
    }

    /**
     * Modes 1 and 2 show the same text and icon as updateSpeedTip's unlocked and locked cases,
     * mode 3 confirms the lock, and mode 0 removes the icon entirely.
     */
    fun setSpeedMode(speedMode: Int) {
        this.speedMode = speedMode
        when (speedMode) {
            0 -> {
                speedText?.text = "已经恢复1.0倍速播放"
                speedText?.setCompoundDrawables(
                    null,
                    null,
                    null,
                    null
                )
            }
            1 -> {
                speedText?.text = "上滑锁定2.0倍速播放"
                speedText?.setCompoundDrawables(
                    CommonUtils.getDrawableRes(DrawableResources.icon_speed_up),
                    null,
                    null,
                    null
                )
            }
            2 -> {
                speedText?.text = "下滑解锁2.0倍速播放"
                speedText?.setCompoundDrawables(
                    CommonUtils.getDrawableRes(DrawableResources.icon_speed_down),
                    null,
                    null,
                    null
                )
            }
            3 -> {
                speedText?.text = "已经锁定2.0倍速播放"
                speedText?.setCompoundDrawables(
                    CommonUtils.getDrawableRes(DrawableResources.icon_speed_lock),
                    null,
                    null,
                    null
                )
            }
        }

    }

    fun applySpeed() {
        // 模式为 -1 时直接关闭弹层
        if (speedMode == -1) {
            dismiss()
            return
        }
        // Mode 1 locks: locked becomes true, the speed becomes 2.0, and the mode switches to 3 so
        // the text confirms the lock. Mode 2 unlocks back to 1.0 and switches to mode 0.
        if (speedMode == 1) {
            SpeedLockState.locked = true
            SpeedLockState.speed = 2.0f
            // SpeedLockState.speed is written before being read, so the stored value and the player match; with
            // no player only SpeedLockState.speed changes.
            videoView()?.player()?.setSpeed(SpeedLockState.speed)
            setSpeedMode(3)
            // The dialog is shown after the text is set, so it appears with the new message; modes
            // 0 and 3 fall through without any change or show.
            animateShow(true)
        } else if (speedMode == 2) {
            SpeedLockState.locked = false
            SpeedLockState.speed = 1.0f
            videoView()?.player()?.setSpeed(SpeedLockState.speed)
            setSpeedMode(0)
            animateShow(true)
        }
    }
}
