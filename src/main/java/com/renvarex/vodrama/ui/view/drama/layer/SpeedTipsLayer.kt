/*
 * A full-screen hint for sped-up playback. show() fills in the speed text and loops the Lottie
 * arrow only while the player is playing. hide() and dismiss() cancel the animation before the
 * base call, so the arrow does not keep looping once the layer is gone.
 */
package com.renvarex.vodrama.ui.view.drama.layer

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.common.AppContextHolder
import app.res.LayoutResourceIds
import app.res.StringResourceIds
import app.res.ViewIds
import com.airbnb.lottie.LottieAnimationView
import com.bytedance.volc.vod.scenekit.ui.video.layer.base.AnimateLayer
import com.renvarex.vodrama.util.CommonUtils
import com.renvarex.vodrama.util.KvStoreUtil
import java.util.Locale

/**
 * 倍速播放提示图层
 */
class SpeedTipsLayer : AnimateLayer() {
    private var speedDesc: TextView? = null
    private var speedArrow: LottieAnimationView? = null

    override fun tag(): String {
        return "speed_full"
    }

    override fun createView(parent: ViewGroup): View {
        val root = CommonUtils.inflateView(parent, LayoutResourceIds.layer_fullscreen_speed_tips)
        speedDesc = root.findViewById(ViewIds.speedDesc)
        speedArrow = root.findViewById(ViewIds.speedArrow)
        return root
    }

    override fun show() {
        super.show()
        // A missing video view or player counts as not playing, so the layer shows with whatever
        // text it already had.
        if (videoView()?.player()?.isPlaying == true) {
            // The speed is fixed at 2f and is formatted with the device locale, so the decimal
            // separator follows the locale.
            speedDesc?.text = String.format(
                Locale.getDefault(),
                AppContextHolder.appContext().getString(StringResourceIds.vevod_video_bottom_bar_card_speed_desc),
                2f
            )
            speedArrow?.let { KvStoreUtil.loopAnimation(it) }
        }
    }

    override fun hide() {
        speedArrow?.cancelAnimation()
        super.hide()
    }

    override fun dismiss() {
        speedArrow?.cancelAnimation()
        super.dismiss()
    }
}
