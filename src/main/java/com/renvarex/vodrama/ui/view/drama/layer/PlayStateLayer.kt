package com.renvarex.vodrama.ui.view.drama.layer

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.bytedance.playerkit.player.playback.PlaybackController
import com.bytedance.volc.vod.scenekit.ui.video.layer.base.AnimateLayer
import java.lang.ref.WeakReference

/**
 * Touch layer of the detail player: tap toggles the overlays, double tap plays or pauses, a long
 * press plays at 2x (swipe up/down while holding locks or unlocks it), a horizontal drag seeks.
 * The gestures live in [LayerGestureHelper].
 */
open class PlayStateLayer(val listener: SpeedGestureListener?) : AnimateLayer() {

    val speedBoostRef = WeakReference(this)
    var hideRunnable: Runnable? = null
    private val eventListener = LayerEventRouter(this, routerKind())

    open fun routerKind(): Int = 2

    open fun createGestureHelper(view: View): LayerGestureHelper = LayerGestureHelper(view.context, this)

    override fun tag(): String = "play_state"

    @SuppressLint("ClickableViewAccessibility")
    override fun createView(parent: ViewGroup): View {
        val view = FrameLayout(parent.context)
        view.layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        val gesture = createGestureHelper(view)
        view.setOnTouchListener { v, event -> gesture.onTouchEvent(v, event) }
        return view
    }

    override fun onBindPlaybackController(controller: PlaybackController) {
        controller.addPlaybackListener(eventListener)
    }

    override fun onUnbindPlaybackController(controller: PlaybackController) {
        controller.removePlaybackListener(eventListener)
    }

    /** Shown once the player can take gestures. */
    fun refresh() {
        if (player()?.isInPlaybackState == true) show() else dismiss()
    }

    fun isControlsShowing(): Boolean = isShowing()

    fun showControls() {
        show()
    }

    /** Ends a long-press boost: back to the kept speed, indicator off, overlays back. */
    fun hideControls() {
        if (!SpeedLockState.locked) player()?.setSpeed(SpeedLockState.speed)
        setBoosting(false)
        layerHost()?.findLayer(SpeedTipsLayer::class.java)?.dismiss()
        layerHost()?.findLayer(DetailDramaLayer::class.java)?.show()
    }

    fun isLocked(): Boolean = SpeedLockState.locked

    fun setBoosting(boosting: Boolean) {
        listener?.refresh(boosting)
    }

    fun beginSeek() {
        layerHost()?.findLayer(BottomProgressLayer::class.java)?.isDragging = true
    }

    fun commitSeek(position: Long) {
        player()?.seekTo(position)
    }

    fun endSeek() {
        layerHost()?.findLayer(BottomProgressLayer::class.java)?.isDragging = false
    }

    fun hideSeekTip() {
        layerHost()?.findLayer(DramaTimeProgressLayer::class.java)?.animateDismiss()
    }
}
