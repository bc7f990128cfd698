/*
 * Applies a speed chosen in the popup: it records the speed in SpeedLockState, sets it on the
 * player, refreshes the speed UI, shows a toast with the speed highlighted in gold, posts a
 * PlayerEvent on the default EventBus, and drops the popup reference.
 */
package com.renvarex.vodrama.ui.view.drama.layer

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import com.renvarex.vodrama.util.CommonUtils
import event.PlayerEvent
import res.R

internal class LayerSpeedSelectedCallback(
    private val dramaLayer: DramaLayer,
) : (Any?) -> Any? {
    override fun invoke(selectedSpeed: Any?): Any? {
        val speed = (selectedSpeed as Number).toFloat()
        val playerEvent = PlayerEvent(200005, speed)
        SpeedLockState.speed = speed
        // The lock is true only for exactly 2f; 1.5 or 3 leave it false.
        SpeedLockState.locked = speed == 2f
        dramaLayer.player()?.setSpeed(speed)
        dramaLayer.updateSpeedUi()
        val str = SpannableStringBuilder("已切换至")
        val start = str.length
        str.append("$speed")
        str.setSpan(ForegroundColorSpan(CommonUtils.getColor(R.color.text_highlight_gold)),
            start,
            str.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        str.append("倍速播放")
        CommonUtils.showToastWithSpan(str)
        org.greenrobot.eventbus.EventBus.getDefault().post(playerEvent)
        dramaLayer.speedPopup = null
        return Unit
    }

}
