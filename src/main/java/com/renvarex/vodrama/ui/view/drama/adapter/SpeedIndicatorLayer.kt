/*
 * Shows or hides a playback-speed indicator inside itemView for the scene's current page, acting
 * as a SpeedGestureListener. refresh(false) hides it and stops the arrow animation. refresh(true)
 * shows it only when the current holder is a VideoViewHolder whose player is playing, and then
 * writes the speed with the number colored and loops the arrow animation. The constructor hides it
 * once, and isShowing reports the indicator's visibility.
 */
package com.renvarex.vodrama.ui.view.drama.adapter

import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.bytedance.volc.vod.scenekit.ui.video.scene.shortvideo.ShortVideoSceneView
import com.bytedance.volc.vod.scenekit.ui.video.viewholder.VideoViewHolder
import com.renvarex.vodrama.ui.view.drama.layer.SpeedGestureListener
import com.renvarex.vodrama.util.CommonUtils
import com.renvarex.vodrama.util.KvStoreUtil
import app.res.ResourceIds
import app.res.ViewIds
import java.util.Locale

class SpeedIndicatorLayer(itemView: View?, val sceneView: ShortVideoSceneView) : SpeedGestureListener {
    /**
     * These views are nullable, so a null itemView or a missing id turns every update into a no-op
     * through ?. calls.
     */
    val indicatorView = itemView?.findViewById<View?>(ViewIds.bottomBarCardSpeedIndicator)
    val speedDescText: TextView? = itemView?.findViewById(ViewIds.speedDesc)
    val speedArrowView: LottieAnimationView? = itemView?.findViewById(ViewIds.speedArrow)

    init {
        refresh(false)
    }

    override fun isShowing(): Boolean {
        return indicatorView?.visibility == View.VISIBLE
    }

    override fun refresh(show: Boolean) {
        val speedArrowView = this.speedArrowView
        val indicatorView = this.indicatorView
        if (!show) {
            indicatorView?.visibility = View.GONE
            speedArrowView?.cancelAnimation()
            return
        }
        // When show is true but no player is playing, the method returns without touching
        // visibility, so an indicator that is already visible stays visible.
        val viewHolder = sceneView.pageView().currentViewHolder
        if (viewHolder is VideoViewHolder) {
            val videoView = (viewHolder as VideoViewHolder).videoView() ?: return
            val player = videoView.player()
            if (player != null && player.isPlaying) {
                indicatorView?.visibility = View.VISIBLE
                val descText =
                    String.format(Locale.getDefault(), "%.1f  倍速播放中", player.speed)
                val speedNumType = String.format(Locale.getDefault(), "%.1f", player.speed)
                val spannableString = SpannableString(descText)
                val startIndex = descText.indexOf(speedNumType)
                // The number leads the text, so startIndex is normally 0. The check keeps a -1
                // from reaching setSpan.
                if (startIndex >= 0) {
                    spannableString.setSpan(
                        ForegroundColorSpan(CommonUtils.getColor(ResourceIds.text_speed_accent)),
                        startIndex,
                        startIndex + speedNumType.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
                speedDescText?.setText(spannableString)
                speedArrowView?.let {
                    KvStoreUtil.loopAnimation(it)
                }
                return
            }
            return
        }
    }
}
