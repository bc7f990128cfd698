/*
 * Turns touches on a play-state layer into playback actions. A long press plays at 2x, and a
 * vertical drag after it picks a speed-lock mode. A horizontal drag over shown controls scrubs and
 * seeks. A single tap toggles nearby layers, and a double tap toggles play and pause. Each
 * callback branches on kind and re-reads the weakly held layer. onTouchEvent receives raw events
 * and runs both drags, while onDown, onLongPress, onUp and onCancel reset, start and finish them.
 * The drag flags are shared between them: a long press is ignored once a drag has moved, and the
 * seek branch stays idle while verticalDragging is set.
 */
package com.renvarex.vodrama.ui.view.drama.layer

import android.content.Context
import android.view.HapticFeedbackConstants
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import com.bytedance.volc.vod.scenekit.ui.video.layer.PauseLayer
import com.bytedance.volc.vod.scenekit.ui.video.scene.shortvideo.layer.ShortVideoBottomShadowLayer
import com.bytedance.volc.vod.scenekit.utils.GestureHelper
import com.renvarex.vodrama.util.CommonUtils
import org.greenrobot.eventbus.EventBus
import event.PlayerEvent
import java.lang.ref.WeakReference
import kotlin.math.abs
import kotlin.math.max

/**
 * Gesture helper for [PlayStateLayer] and [MiniPlayStateLayer]: a long press plays at 2x,
 * a horizontal drag seeks while the layer's controls are showing, and a vertical drag
 * after a long press selects the speed-lock mode.
 */
class LayerGestureHelper private constructor(
    context: Context,
    private val kind: Int,
    layer: Any
) : GestureHelper(context) {

    // The 'primary' layer instance typed as Any so we can support multiple concrete types.
    private val layerRef = WeakReference<Any?>(layer)
    /**
     * Distance in pixels used for two thresholds. One slop sets moved and horizontalStarted; two
     * slops start a seek or register a speed-lock direction. With a slop of 24 px, seeking begins
     * only after 48 px of mostly horizontal travel.
     */
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop

    // gesture state
    private var verticalDragging = false
    /**
     * Y where the long press fired. The vertical speed-lock drag is measured from here, not from
     * downY, so movement before the press does not count.
     */
    private var longPressStartY = 0f
    /**
     * -1 for up, 1 for down, 0 before any direction. The tip is updated only when the direction
     * changes, so a drag held past the threshold does not call show or setSpeedMode on every move.
     */
    private var lastDirection = 0

    // store reference to touched view so we can request parent to disallow intercept
    private var touchViewRef: WeakReference<View?>? = null
    /**
     * Origin of the horizontal drag. It is set both in onDown and in the ACTION_DOWN branch of
     * onTouchEvent, because onTouchEvent handles the event before passing it to the base helper.
     */
    private var downX = 0f
    private var downY = 0f
    /**
     * Set once the finger travels one slop with |dx| > |dy|. Parent interception is disallowed at
     * that point, even before a seek starts.
     */
    private var horizontalStarted = false
    /**
     * Set once the finger travels one slop in any direction. After that, onLongPress returns
     * without boosting.
     */
    private var moved = false
    /**
     * True from the start of a seek until a release, cancel or the UP/CANCEL branch ends it. While
     * it is true, onTouchEvent consumes every event.
     */
    private var seeking = false
    /**
     * Captured once when the seek starts. Each move then computes an absolute offset from downX
     * instead of adding up per-move deltas.
     */
    private var seekStartPosition = 0L
    /**
     * Clamped to at least 0. A negative player duration therefore becomes 0, which makes the move
     * branch skip position updates.
     */
    private var duration = 0L
    /**
     * Latest clamped seek target. It is handed to commitSeek on release.
     */
    private var seekPosition = 0L

    // One constructor per supported layer type; kind 0 is PlayStateLayer, kind 1 is MiniPlayStateLayer.
    constructor(context: Context, layer: PlayStateLayer) : this(context, 0, layer)
    constructor(context: Context, layer: MiniPlayStateLayer) : this(context, 1, layer)

    // --- Gesture callbacks ---------------------------------------------------------------
    override fun onDown(event: MotionEvent): Boolean {
        // reset drag state
        verticalDragging = false
        // Every drag flag is cleared at the start of each gesture. A new touch therefore never
        // inherits a drag or seek from an earlier one, even if that one ended without onUp.
        lastDirection = 0
        seeking = false
        horizontalStarted = false
        moved = false
        downX = event.x
        downY = event.y
        // only consume events when the layer has a view and the player is in playback state
        return if (kind == 0) {
            val layer = layerRef.get() as? PlayStateLayer
            layer != null && layer.getView() != null && layer.player()?.isInPlaybackState == true
        } else {
            val layer = layerRef.get() as? MiniPlayStateLayer
            layer != null && layer.getView() != null && layer.player()?.isInPlaybackState == true
        }
    }

    /**
     * Both branches run in the same order: give up if a drag or seek has already begun, mark the
     * vertical drag, stop parent interception, give haptic feedback, then try the 2x boost. With
     * controls showing, the boost swaps the other layers for SpeedTipsLayer. With controls hidden,
     * it cancels a pending hide callback, calls setBoosting(true) and updates SpeedLockTipLayer.
     */
    override fun onLongPress(event: MotionEvent) {
        if (kind == 0) {
            val layer = layerRef.get() as? PlayStateLayer ?: return
            // This guard runs before verticalDragging is set, so a press that has already become a
            // horizontal drag or seek keeps that role.
            if (seeking || horizontalStarted || moved) return
            // Set before the later early returns. Even when the video view is missing or the boost
            // is locked, the following vertical drag still reaches the speed-lock code in
            // onTouchEvent and onUp.
            verticalDragging = true
            longPressStartY = event.y
            lastDirection = 0

            // request parent not to intercept touches
            touchViewRef?.get()?.let { tv -> tv.parent?.requestDisallowInterceptTouchEvent(true) }

            val view = layer.videoView() ?: return
            view.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS)

            // Controls-showing path: the speed is raised but setBoosting is not called. The
            // vertical drag in onTouchEvent also ignores this case, because it acts only when
            // controls are hidden.
            if (layer.isControlsShowing()) {
                val sbRef = layer.speedBoostRef
                val sb = sbRef.get()
                if (sb != null) {
                    // When locked, no 2x is applied. verticalDragging is already true, though, so
                    // dragging down can still choose mode 2.
                    if (sb.isLocked() == true) return
                    val player = layer.player()
                    if (player != null && player.isPlaying == true) {
                        // Posts a PlayerEvent carrying 2.0f to the default EventBus, then sets the
                        // player's speed itself. Both happen only while the player is playing.
                        val changeSpeedEvent = PlayerEvent(200005, 2.0f)
                        EventBus.getDefault().post(changeSpeedEvent)
                        player.setSpeed(2.0f)

                        val host = layer.layerHost()
                        if (host != null) {
                            val detailDy = host.findLayer(DetailDramaLayer::class.java)
                            val progressLayer = host.findLayer(BottomProgressLayer::class.java)
                            val speedTip = host.findLayer(SpeedTipsLayer::class.java)
                            // The detail layer is dismissed only if it is showing. The progress
                            // layer is dismissed unconditionally, then the speed tips layer is
                            // shown.
                            if (detailDy != null && detailDy.isShowing()) detailDy.dismiss()
                            progressLayer?.dismiss()
                            speedTip?.show()
                        }
                    }
                }
            } else {
                // Removes the delayed dismissal that onUp may have posted after an earlier
                // speed-lock selection. Without this, that callback could dismiss
                // SpeedLockTipLayer during this new boost.
                layer.getView()?.let { v ->
                    layer.hideRunnable?.let { v.removeCallbacks(it) }
                    layer.hideRunnable = null
                }

                val sb = layer.speedBoostRef.get() ?: return
                if (sb.isLocked() == true) return

                val player = layer.player()
                if (player != null && player.isPlaying == true) {
                    val changeSpeedEvent = PlayerEvent(200005, 2.0f)
                    EventBus.getDefault().post(changeSpeedEvent)
                    player.setSpeed(2.0f)
                    // Only this hidden-controls path sets the boosting flag. onUp clears it after
                    // a speed-lock mode is applied.
                    sb.setBoosting(true)

                    val host = layer.layerHost()
                    if (host != null) {
                        val detailDy = host.findLayer(DetailDramaLayer::class.java)
                        val lock = host.findLayer(SpeedLockTipLayer::class.java)
                        if (detailDy != null && detailDy.isShowing()) detailDy.dismiss()
                        // Updates the speed-lock tip for the boost after the detail layer has been
                        // dismissed.
                        lock?.updateSpeedTip(true)
                    }
                }
            }
        } else {
            // Mirrors the kind 0 branch. The differences are the PlayerEvent, which carries an
            // extra argument 4, and the layers hidden: DramaLayer and InteractionLayer instead of
            // DetailDramaLayer and BottomProgressLayer.
            val layer = layerRef.get() as? MiniPlayStateLayer ?: return
            if (seeking || horizontalStarted || moved) return
            verticalDragging = true
            longPressStartY = event.y
            lastDirection = 0

            touchViewRef?.get()?.let { tv -> tv.parent?.requestDisallowInterceptTouchEvent(true) }

            val view = layer.videoView() ?: return
            view.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS)

            if (layer.isControlsShowing()) {
                val sbRef = layer.speedBoostRef
                val sb = sbRef.get()
                if (sb != null) {
                    if (sb.isLocked() == true) return
                    val player = layer.player()
                    if (player != null && player.isPlaying == true) {
                        // Same 2.0f value as the full layer, plus the third argument 4 passed to
                        // PlayerEvent.
                        val changeSpeedEvent = PlayerEvent(200005, 2.0f, 4)
                        EventBus.getDefault().post(changeSpeedEvent)
                        player.setSpeed(2.0f)

                        val host = layer.layerHost()
                        if (host != null) {
                            val dramaLayer = host.findLayer(DramaLayer::class.java)
                            val interactionLayer = host.findLayer(InteractionLayer::class.java)
                            val speedTip = host.findLayer(SpeedTipsLayer::class.java)
                            if (dramaLayer != null && dramaLayer.isShowing() == true) dramaLayer.dismiss()
                            interactionLayer?.dismiss()
                            speedTip?.show()
                        }
                    }
                }
            } else {
                layer.getView()?.let { v ->
                    layer.hideRunnable?.let { v.removeCallbacks(it) }
                    layer.hideRunnable = null
                }

                val sb = layer.speedBoostRef.get() ?: return
                if (sb.isLocked() == true) return

                val player = layer.player()
                if (player != null && player.isPlaying == true) {
                    val changeSpeedEvent = PlayerEvent(200005, 2.0f, 4)
                    EventBus.getDefault().post(changeSpeedEvent)
                    player.setSpeed(2.0f)
                    // Here the lock tip is updated before DramaLayer is dismissed, the reverse of
                    // the kind 0 order.
                    sb.setBoosting(true)

                    val host = layer.layerHost()
                    if (host != null) {
                        val lock = host.findLayer(SpeedLockTipLayer::class.java)
                        lock?.updateSpeedTip(true)
                        val dramaLayer = host.findLayer(DramaLayer::class.java)
                        if (dramaLayer != null && dramaLayer.isShowing() == true) dramaLayer.dismiss()
                    }
                }
            }
        }
    }

    /**
     * Returns false only when the layer exists but has no video view. With a layer host, the
     * surrounding layers are toggled. The result is true whether or not a host was found.
     */
    override fun onSingleTapConfirmed(event: MotionEvent): Boolean {
        if (kind == 0) {
            val layer = layerRef.get() as? PlayStateLayer ?: return super.onSingleTapConfirmed(event)
            val view = layer.videoView()
            if (view == null) return false
            val host = layer.layerHost()
            if (host != null) {
                val detailDy = host.findLayer(DetailDramaLayer::class.java)
                val bottomProgress = host.findLayer(BottomProgressLayer::class.java)
                val shadowLayer = host.findLayer(ShortVideoBottomShadowLayer::class.java)

                // Controls hidden: the detail and progress layers are shown via
                // animateShow(false), the bottom shadow is shown, and performClick hands the tap
                // to the video view's own click handling.
                if (!layer.isControlsShowing()) {
                    detailDy?.animateShow(false)
                    bottomProgress?.animateShow(false)
                    shadowLayer?.show()
                    view.performClick()
                } else {
                    // Controls showing: a showing detail layer is dismissed along with the
                    // progress layer; otherwise both are animated in. The shadow is dismissed in
                    // both cases.
                    if (detailDy?.isShowing() == true) {
                        detailDy.dismiss()
                        bottomProgress?.dismiss()
                    } else {
                        detailDy?.animateShow(true)
                        bottomProgress?.animateShow(true)
                    }
                    shadowLayer?.dismiss()
                }
            }
            return true
        } else {
            val layer = layerRef.get() as? MiniPlayStateLayer ?: return super.onSingleTapConfirmed(event)
            val view = layer.videoView()
            if (view == null) return false
            val host = layer.layerHost()
            if (host != null) {
                val dramaLayer = host.findLayer(DramaLayer::class.java)
                val interactionLayer = host.findLayer(InteractionLayer::class.java)
                val shadowLayer = host.findLayer(ShortVideoBottomShadowLayer::class.java)

                if (!layer.isControlsShowing()) {
                    dramaLayer?.animateShow(false)
                    interactionLayer?.animateShow(false)
                    // The mini branch calls performClick before showing the shadow, the reverse of
                    // the kind 0 order.
                    view.performClick()
                    shadowLayer?.show()
                } else {
                    if (dramaLayer?.isShowing() == true) {
                        // Unlike the kind 0 branch, which dismisses at once, the mini branch
                        // animates the dismissal.
                        dramaLayer.animateDismiss()
                        interactionLayer?.animateDismiss()
                    } else {
                        dramaLayer?.animateShow(true)
                        interactionLayer?.animateShow(true)
                    }
                    shadowLayer?.dismiss()
                }
            }
            return true
        }
    }

    /**
     * Acts only while controls are showing. Returns false when the video view is missing, controls
     * are hidden, or there is no host. Once past those checks it returns true, even if the player
     * is not in playback state and nothing is toggled.
     */
    override fun onDoubleTap(event: MotionEvent): Boolean {
        if (kind == 0) {
            val playStateLayer = layerRef.get() as? PlayStateLayer ?: return super.onDoubleTap(event)
            val view = playStateLayer.videoView()
            if (view == null || playStateLayer.isControlsShowing() == false) return false
            val host = playStateLayer.layerHost() ?: return false
            val player = playStateLayer.player()
            if (player != null && player.isInPlaybackState) {
                // Play and pause are swapped, then PauseLayer is hidden so its indicator does not
                // show after a double-tap toggle.
                if (player.isPlaying) player.pause() else player.start()
                val pauseLayer = host.findLayer(PauseLayer::class.java)
                pauseLayer?.setVisible(false)
            }
            return true
        } else {
            val miniLayer = layerRef.get() as? MiniPlayStateLayer ?: return super.onDoubleTap(event)
            val view = miniLayer.videoView()
            if (view == null || miniLayer.isControlsShowing() == false) return false
            val host = miniLayer.layerHost() ?: return false
            val player = miniLayer.player()
            if (player != null && player.isInPlaybackState) {
                if (player.isPlaying) player.pause() else player.start()
                val pauseLayer = host.findLayer(PauseLayer::class.java)
                pauseLayer?.setVisible(false)
            }
            return true
        }
    }

    override fun onTouchEvent(view: View?, event: MotionEvent?): Boolean {
        // store the touched view so we can request parent not to intercept
        if (view != null && touchViewRef?.get() !== view) {
            touchViewRef = WeakReference(view)
        }

        // no event: defer to the base helper
        if (event == null) return super.onTouchEvent(view, null)

        if (kind == 0) {
            val owner = layerRef.get() as? PlayStateLayer

            val slop = touchSlop

            // If controls are visible, handle horizontal drag for seek.
            if (owner != null && owner.isControlsShowing() && !verticalDragging) {
                when (event.actionMasked) {
                    MotionEvent.ACTION_DOWN -> {
                        downX = event.x
                        downY = event.y
                        horizontalStarted = false
                        moved = false
                        seeking = false
                    }

                    MotionEvent.ACTION_MOVE -> {
                        val dx = event.x - downX
                        val dy = event.y - downY
                        // moved becomes true at one slop in any direction. It is the flag that
                        // keeps a late long press from starting a boost.
                        if (!moved && (abs(dx) >= slop || abs(dy) >= slop)) moved = true

                        // Horizontal dominance is required. With a slop of 24, dx 30 and dy 10
                        // start a horizontal drag; dx 30 and dy 40 do not.
                        if (!horizontalStarted && abs(dx) >= slop && abs(dx) > abs(dy)) {
                            horizontalStarted = true
                            if (view != null) view.parent?.requestDisallowInterceptTouchEvent(true)
                        }

                        // Needs twice the slop and a player in playback state. Until both hold,
                        // the move is not consumed and reaches the base helper.
                        if (!seeking && abs(dx) >= slop * 2 && abs(dx) > abs(dy)) {
                            val player = owner.player()
                            if (player != null && player.isInPlaybackState) {
                                seeking = true
                                horizontalStarted = true
                                if (view != null) view.parent?.requestDisallowInterceptTouchEvent(true)
                                seekStartPosition = player.currentPosition
                                duration = max(player.duration, 0L)
                                seekPosition = seekStartPosition
                                owner.beginSeek()
                            }
                        }

                        if (seeking) {
                            if (view != null) view.parent?.requestDisallowInterceptTouchEvent(true)
                            val layer = owner
                            val total = duration
                            // If the view is unknown or has zero width, the move is consumed with
                            // no position update.
                            val width = view?.width?.toFloat()?.takeIf { it > 0 } ?: return true
                            if (total > 0L) {
                                // dx is the full offset from downX. With a width of 1080, a total
                                // of 60000 and dx 270, the delta is 15000. From a start of 50000
                                // that gives 65000, clamped to 60000. dx -540 from a start of
                                // 10000 gives -20000, clamped to 0.
                                val delta = (dx / width * total).toLong()
                                seekPosition = (seekStartPosition + delta).coerceIn(0L, total)
                                // beginSeek is called again on every move, not only when the seek
                                // starts.
                                layer.beginSeek()
                                val pos = seekPosition
                                // update progress UI
                                val progressLayer = (owner.layerHost())?.findLayer(BottomProgressLayer::class.java)
                                // The bottom seek bar is moved only while the progress layer
                                // reports isDragging.
                                if (progressLayer != null && progressLayer.isDragging) {
                                    progressLayer.seekBar?.setCurrentPosition(pos)
                                }
                                val dramaTimeProgressLayer = owner.layerHost()?.findLayer(DramaTimeProgressLayer::class.java)
                                if (dramaTimeProgressLayer != null) {
                                    // The time progress layer is shown if hidden, then given both
                                    // the position and the total.
                                    if (dramaTimeProgressLayer.isShowing() == false) dramaTimeProgressLayer.animateShow(false)
                                    dramaTimeProgressLayer.setCurrentPosition(pos, total)
                                }
                            }
                            // Returning true keeps every seek move away from the base helper.
                            return true
                        }
                    }

                    MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                        if (seeking) {
                            val layer = owner
                            // On release the seek is committed before endSeek and hideSeekTip; a
                            // cancel skips the commit. Clearing seeking afterwards means a later
                            // onUp or onCancel will not commit it a second time.
                            if (event.actionMasked == MotionEvent.ACTION_UP) layer.commitSeek(seekPosition)
                            layer.endSeek()
                            layer.hideSeekTip()
                            seeking = false
                            horizontalStarted = false
                            return true
                        }
                        // A horizontal drag that never reached the seek threshold is simply reset.
                        // The event then falls through to the speed-lock check and the base
                        // helper.
                        if (horizontalStarted) {
                            horizontalStarted = false
                        }
                    }
                }
            }

            // a seek in progress keeps the event
            if (seeking) return true

            // Vertical long-press drag for speed lock
            if (verticalDragging && event.actionMasked == MotionEvent.ACTION_MOVE) {
                // Parent interception is disallowed on every move of the long-press drag, so a
                // vertical scroll container cannot take over the gesture.
                if (view != null) view.parent?.requestDisallowInterceptTouchEvent(true)
                val dy = event.y - longPressStartY
                // With a slop of 24, the finger must be at least 48 px above or below
                // longPressStartY before a direction counts.
                if (abs(dy) >= slop * 2) {
                    val dir = if (dy < 0) -1 else 1
                    if (dir != lastDirection) {
                        lastDirection = dir
                        // Only the hidden-controls case offers speed-lock modes. After a long
                        // press with controls showing, no mode is set here.
                        if (owner != null && !owner.isControlsShowing()) {
                            // show speed lock tip if available via host
                            val host = (owner.layerHost())
                            val speedLock = host?.findLayer(SpeedLockTipLayer::class.java)
                            // Up while unlocked shows mode 1; up while locked clears the mode to
                            // -1. Down while locked shows mode 2; down while unlocked clears to
                            // -1. So mode 1 is offered only when unlocked and mode 2 only when
                            // locked.
                            if (dy < 0) {
                                if (speedLock != null) {
                                    if (SpeedLockState.locked) speedLock.speedMode = -1
                                    else {
                                        speedLock.show()
                                        speedLock.setSpeedMode(1)
                                    }
                                }
                            } else {
                                if (speedLock != null) {
                                    if (SpeedLockState.locked) {
                                        speedLock.show()
                                        speedLock.setSpeedMode(2)
                                    } else {
                                        speedLock.speedMode = -1
                                    }
                                }
                            }
                        }
                    }
                }
            }

            // Every event not consumed above goes to the base helper.
            return super.onTouchEvent(view, event)
        } else {
            // Mirrors the kind 0 branch, except that the seek bar is read from InteractionLayer
            // instead of BottomProgressLayer.
            val owner = layerRef.get() as? MiniPlayStateLayer

            val slop = touchSlop

            // If controls are visible, handle horizontal drag for seek.
            if (owner != null && owner.isControlsShowing() && !verticalDragging) {
                when (event.actionMasked) {
                    MotionEvent.ACTION_DOWN -> {
                        downX = event.x
                        downY = event.y
                        horizontalStarted = false
                        moved = false
                        seeking = false
                    }

                    MotionEvent.ACTION_MOVE -> {
                        val dx = event.x - downX
                        val dy = event.y - downY
                        if (!moved && (abs(dx) >= slop || abs(dy) >= slop)) moved = true

                        if (!horizontalStarted && abs(dx) >= slop && abs(dx) > abs(dy)) {
                            horizontalStarted = true
                            if (view != null) view.parent?.requestDisallowInterceptTouchEvent(true)
                        }

                        if (!seeking && abs(dx) >= slop * 2 && abs(dx) > abs(dy)) {
                            val player = owner.player()
                            if (player != null && player.isInPlaybackState) {
                                seeking = true
                                horizontalStarted = true
                                if (view != null) view.parent?.requestDisallowInterceptTouchEvent(true)
                                seekStartPosition = player.currentPosition
                                duration = max(player.duration, 0L)
                                seekPosition = seekStartPosition
                                owner.beginSeek()
                            }
                        }

                        if (seeking) {
                            if (view != null) view.parent?.requestDisallowInterceptTouchEvent(true)
                            val layer = owner
                            val total = duration
                            val width = view?.width?.toFloat()?.takeIf { it > 0 } ?: return true
                            if (total > 0L) {
                                val delta = (dx / width * total).toLong()
                                seekPosition = (seekStartPosition + delta).coerceIn(0L, total)
                                layer.beginSeek()
                                val pos = seekPosition
                                // update progress UI
                                val progressLayer = (owner.layerHost())?.findLayer(InteractionLayer::class.java)
                                if (progressLayer != null && progressLayer.isDragging) {
                                    progressLayer.seekBar?.setCurrentPosition(pos)
                                }
                                val dramaTimeProgressLayer = owner.layerHost()?.findLayer(DramaTimeProgressLayer::class.java)
                                if (dramaTimeProgressLayer != null) {
                                    if (dramaTimeProgressLayer.isShowing() == false) dramaTimeProgressLayer.animateShow(false)
                                    dramaTimeProgressLayer.setCurrentPosition(pos, total)
                                }
                            }
                            return true
                        }
                    }

                    MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                        if (seeking) {
                            val layer = owner
                            // Matches the kind 0 release: commit only on ACTION_UP, then end the
                            // seek and hide the tip.
                            if (event.actionMasked == MotionEvent.ACTION_UP) layer.commitSeek(seekPosition)
                            layer.endSeek()
                            layer.hideSeekTip()
                            seeking = false
                            horizontalStarted = false
                            return true
                        }
                        if (horizontalStarted) {
                            horizontalStarted = false
                        }
                    }
                }
            }

            // a seek in progress keeps the event
            if (seeking) return true

            // Vertical long-press drag for speed lock
            if (verticalDragging && event.actionMasked == MotionEvent.ACTION_MOVE) {
                if (view != null) view.parent?.requestDisallowInterceptTouchEvent(true)
                val dy = event.y - longPressStartY
                if (abs(dy) >= slop * 2) {
                    val dir = if (dy < 0) -1 else 1
                    if (dir != lastDirection) {
                        lastDirection = dir
                        if (owner != null && !owner.isControlsShowing()) {
                            // show speed lock tip if available via host
                            val host = (owner.layerHost())
                            val speedLock = host?.findLayer(SpeedLockTipLayer::class.java)
                            if (dy < 0) {
                                if (speedLock != null) {
                                    if (SpeedLockState.locked) speedLock.speedMode = -1
                                    else {
                                        speedLock.show()
                                        speedLock.setSpeedMode(1)
                                    }
                                }
                            } else {
                                if (speedLock != null) {
                                    if (SpeedLockState.locked) {
                                        speedLock.show()
                                        speedLock.setSpeedMode(2)
                                    } else {
                                        speedLock.speedMode = -1
                                    }
                                }
                            }
                        }
                    }
                }
            }

            return super.onTouchEvent(view, event)
        }
    }

    /**
     * Ends an active seek without commitSeek or hideSeekTip and returns true. Otherwise it clears
     * the vertical drag, hides the controls and returns false. A collected layer gives false.
     */
    override fun onCancel(event: MotionEvent): Boolean {
        return if (kind == 0) {
            val layer = layerRef.get() as? PlayStateLayer
            if (layer != null) {
                if (seeking) {
                    layer.endSeek()
                    seeking = false
                    true
                } else {
                    verticalDragging = false
                    lastDirection = 0
                    // Reached for any cancel outside a seek, including one with no long press, so
                    // controls are hidden whenever such a gesture is cancelled.
                    layer.hideControls()
                    false
                }
            } else false
        } else {
            val layer = layerRef.get() as? MiniPlayStateLayer
            if (layer != null) {
                if (seeking) {
                    layer.endSeek()
                    seeking = false
                    true
                } else {
                    verticalDragging = false
                    lastDirection = 0
                    layer.hideControls()
                    false
                }
            } else false
        }
    }

    /**
     * Order matters on release: a seek is committed first; a plain release returns false without
     * touching the controls; only a long-press drag goes on to apply or drop a speed-lock mode.
     */
    override fun onUp(event: MotionEvent): Boolean {
        return if (kind == 0) {
            val layer = layerRef.get() as? PlayStateLayer
            if (layer != null) {
                if (seeking) {
                    // commitSeek receives the last clamped target before endSeek, so the committed
                    // position matches what the progress layers last showed.
                    layer.commitSeek(seekPosition)
                    layer.endSeek()
                    layer.hideSeekTip()
                    seeking = false
                    true
                } else {
                    // A release without a long press exits the whole method here with false. The
                    // resets are repeated only so state is clear on this path too.
                    if (!verticalDragging) {
                        verticalDragging = false
                        lastDirection = 0
                        return false
                    }
                    verticalDragging = false
                    lastDirection = 0
                    // A long press made with controls showing brings the controls back instead of
                    // applying a mode.
                    if (layer.isControlsShowing()) {
                        layer.showControls()
                    } else {
                        val host = (layer.layerHost())
                        val speedLock = host?.findLayer(SpeedLockTipLayer::class.java)
                        // modeSelected is null when no SpeedLockTipLayer is found. Only modes 1
                        // and 2 count, so a drag that ended on -1 falls to hideControls.
                        val modeSelected = speedLock?.speedMode?.let { it == 1 || it == 2 }
                        if (CommonUtils.booleanOrFalse(modeSelected)) {
                            speedLock?.applySpeed()
                            // After applySpeed, this posts a PlayerEvent carrying
                            // SpeedLockState.speed. The mini branch applies the speed but posts
                            // nothing.
                            val restoreSpeedEvent = PlayerEvent(
                                200005,
                                SpeedLockState.speed
                            )
                            EventBus.getDefault().post(restoreSpeedEvent)
                            val hostv = layer.layerHost()
                            // The dismissal runnable is kept on the layer so a later long press
                            // can remove it. Here any earlier one is removed first, the boosting
                            // flag is cleared, and SpeedLockTipLayer is dismissed after 3500 ms.
                            layer.getView()?.let { v ->
                                layer.hideRunnable?.let { v.removeCallbacks(it) }
                                layer.hideRunnable = null
                                layer.speedBoostRef.get()?.setBoosting(false)
                                hostv?.let {
                                    layer.hideRunnable = Runnable { it.findLayer(SpeedLockTipLayer::class.java)?.dismiss() }
                                    v.postDelayed(layer.hideRunnable!!, 3500L)
                                }
                            }
                        } else {
                            // With no valid mode, the controls are hidden. The speed set by the
                            // long press is not changed here.
                            layer.hideControls()
                        }
                    }
                    false
                }
            } else false
        } else {
            // Mirrors the kind 0 release. The difference is that a chosen speed-lock mode is
            // applied without posting a PlayerEvent.
            val layer = layerRef.get() as? MiniPlayStateLayer
            if (layer != null) {
                if (seeking) {
                    layer.commitSeek(seekPosition)
                    layer.endSeek()
                    layer.hideSeekTip()
                    seeking = false
                    true
                } else {
                    if (!verticalDragging) {
                        verticalDragging = false
                        lastDirection = 0
                        return false
                    }
                    verticalDragging = false
                    lastDirection = 0
                    if (layer.isControlsShowing()) {
                        layer.showControls()
                    } else {
                        val host = (layer.layerHost())
                        val speedLock = host?.findLayer(SpeedLockTipLayer::class.java)
                        val modeSelected = speedLock?.speedMode?.let { it == 1 || it == 2 }
                        if (CommonUtils.booleanOrFalse(modeSelected)) {
                            // applySpeed is followed directly by the hide scheduling; no EventBus
                            // post happens in this branch.
                            speedLock?.applySpeed()
                            val hostv = layer.layerHost()
                            layer.getView()?.let { v ->
                                layer.hideRunnable?.let { v.removeCallbacks(it) }
                                layer.hideRunnable = null
                                layer.speedBoostRef.get()?.setBoosting(false)
                                hostv?.let {
                                    layer.hideRunnable = Runnable { it.findLayer(SpeedLockTipLayer::class.java)?.dismiss() }
                                    v.postDelayed(layer.hideRunnable!!, 3500L)
                                }
                            }
                        } else {
                            // As in kind 0, a drag that ends without mode 1 or 2 only hides the
                            // controls.
                            layer.hideControls()
                        }
                    }
                    false
                }
            } else false
        }
    }
}
