/*
 * Routes player events to one of seven layer types chosen by kind: 0 DetailDramaLayer, 1
 * FullscreenLayer, 2 PlayStateLayer, 3 BottomProgressLayer, 4 MiniPlayStateLayer, 5
 * InteractionLayer, and any other value DramaLayer. Each branch casts the layer once, which throws
 * if kind and layer type disagree, then switches on the event code. Codes not listed are ignored.
 * Across branches, some codes set a play or pause icon, and codes 2003 and 20001 recompute whether
 * the video is wider than tall to drive orientation controls.
 */
package com.renvarex.vodrama.ui.view.drama.layer

import app.res.DrawableResources

import com.bytedance.playerkit.player.Player
import com.bytedance.playerkit.player.event.ActionSetSpeed
import com.bytedance.playerkit.player.event.InfoBufferingUpdate
import com.bytedance.playerkit.player.event.InfoProgressUpdate
import com.bytedance.playerkit.utils.event.Dispatcher
import com.bytedance.playerkit.utils.event.Event
import com.bytedance.volc.vod.scenekit.ui.video.layer.base.BaseLayer
import com.renvarex.vodrama.util.CommonUtils

import kotlinx.coroutines.launch

/**
 * Forwards player events to the drama layer selected by [kind].
 */
internal class LayerEventRouter(private val layer: BaseLayer, private val kind: Int) :
    Dispatcher.EventListener {
    override fun onEvent(event: Event) {
        when (kind) {
        0 -> {
            val d = layer as DetailDramaLayer
            when (event.code()) {
                1003, 1006, 3004, 10002 -> d.binding?.ivFullScreenPlayerState?.setImageResource(
                    DrawableResources.ic_full_player_pause
                )
                1004 -> {
                    d.binding?.ivFullScreenPlayerState?.setImageResource(
                        DrawableResources.ic_full_player_play
                    )
                    d.autoDismissJob?.cancel()
                    // Any earlier auto-dismiss job is cancelled before a new one launches in the
                    // layer's scope, so this path leaves at most one playbackListenerJob running.
                    d.autoDismissJob = d.scope.launch { d.playbackListenerJob() }
                }
                1009 -> {
                    // Code 1009 is acted on only when the event really is an ActionSetSpeed.
                    if (event is ActionSetSpeed) {
                        d.binding?.tvFullScreenSpeed?.text =
                            d.formatSpeed(event.speed)
                    }
                }
                2003 -> {
                    // With no controller or player, the handler returns without touching the
                    // layer.
                    val player = d.controller()?.player() ?: return
                    // For example, 1920x1080 gives true and enables auto-rotate; 720x1280 gives
                    // false, and so does a square video.
                    d.fullScreenAllowed = player.videoWidth > player.videoHeight
                    d.getControlLayer()?.autoRotate = d.fullScreenAllowed

                    // 初始化全屏按钮状态
                    d.updateFullScreenButton()

                    // 如果是竖屏视频但当前是横屏状态，自动切换为竖屏
                    if (!d.fullScreenAllowed && d.isActivityLandscape()) {
                        val view = d.videoView() ?: return
                        // The exit from fullscreen is posted 200 ms later on the video view rather
                        // than run at once, and it is skipped if there is no video view.
                        view.postDelayed({ d.getControlLayer()?.setFullScreen(false) }, 200)
                    }
                }
                2008 -> d.binding?.ivFullScreenPlayerState?.setImageResource(
                    DrawableResources.ic_full_player_play
                )
                // This runs the same width-versus-height test as 2003 but without the landscape
                // correction.
                20001 -> {
                    val player = d.controller()?.player() ?: return
                    d.fullScreenAllowed = player.videoWidth > player.videoHeight
                    d.getControlLayer()?.autoRotate = d.fullScreenAllowed
                    d.updateFullScreenButton()
                }
            }
        }
        1 -> {
            val l = layer as FullscreenLayer
            // Orientation tracking is enabled on 10002 and disabled on 10003.
            when (event.code()) {
                10002 -> {
                    l.orientationHelper?.enable()
                }
                10003 -> {
                    l.orientationHelper?.disable()
                }
            }
        }
        2 -> {
            val d = layer as PlayStateLayer
            when (event.code()) {
                10002, 10003 -> d.refresh()
            }
        }
        3 -> {
            val d = layer as BottomProgressLayer
            when (event.code()) {
                // On this code, progress syncs only when the owning player is paused.
                1003 -> if (event.owner(Player::class.java).isPaused) {
                    d.syncProgress()
                }
                2007, 2009 -> d.hide()
                2004, 2008, 3004 -> d.syncProgress()
                // BottomProgressLayer takes (position, duration, percent), and -1 fills the slots
                // that this event does not supply.
                3009 -> d.setProgress(-1, -1, event.cast(InfoBufferingUpdate::class.java).percent)
                3012 -> {
                    val u = event.cast(InfoProgressUpdate::class.java)
                    d.setProgress(u.currentPosition, u.duration, -1)
                }
                10002 -> {
                    val activity = d.activity()
                    // The bar is shown only if an activity exists and it is not landscape.
                    // Independently, progress is zeroed when there is no player.
                    if (activity != null && !CommonUtils.isActivityLandscape(activity)) d.show()
                    if (d.player() == null) d.setProgress(0, 0, 0)
                }
                20001 -> {
                    if (d.player() != null) d.syncProgress()
                }
            }
        }
        4 -> {
            val d = layer as MiniPlayStateLayer
            when (event.code()) {
                10002, 10003 -> d.refresh()
            }
        }
        5 -> {
            val d = layer as InteractionLayer
            when (event.code()) {
                1003 -> if (event.owner(Player::class.java).isPaused) {
                    d.syncProgress()
                }
                2007, 2009 -> d.hide()
                2004, 2008, 3004 -> d.syncProgress()
                // InteractionLayer's setProgress takes the percent first, then position and
                // duration, which is the reverse of BottomProgressLayer's order.
                3009 -> d.setProgress(event.cast(InfoBufferingUpdate::class.java).percent, -1L, -1L)
                3012 -> {
                    val u = event.cast(InfoProgressUpdate::class.java)
                    d.setProgress(-1, u.currentPosition, u.duration)
                }
                10002 -> {
                    val activity = d.activity()
                    if (activity != null && !CommonUtils.isActivityLandscape(activity)) d.show()
                    if (d.player() == null) d.setProgress(0, 0L, 0L)
                }
                20001 -> {
                    if (d.player() != null) d.syncProgress()
                }
            }
        }
        else -> {
            val l = layer as DramaLayer
            when (event.code()) {
                1003, 1006, 3004 -> l.binding?.ivFullScreenPlayerState?.setImageResource(
                    DrawableResources.ic_full_player_pause
                )
                2003 -> {
                    val player = l.controller()?.player() ?: return
                    l.landscape = player.videoWidth > player.videoHeight
                    // Sensor-driven fullscreen toggling is enabled only when the video is wider
                    // than tall and sensorEnabled is true.
                    l.fullScreenLayer()?.setEnableToggleFullScreenBySensor(l.landscape && l.sensorEnabled)
                    l.updateOrientationLayout()
                }
                2005 -> l.binding?.ivFullScreenPlayerState?.setImageResource(
                    DrawableResources.ic_full_player_play
                )
                20001 -> {
                    val player = l.controller()?.player()
                    // Unlike 2003, a missing player does not return early here; both sizes go
                    // through CommonUtils.intOrZero before the comparison.
                    l.landscape = CommonUtils.intOrZero(player?.videoWidth) > CommonUtils.intOrZero(player?.videoHeight)
                    l.fullScreenLayer()?.setEnableToggleFullScreenBySensor(l.landscape && l.sensorEnabled)
                    l.updateOrientationLayout()
                    l.refresh()
                }
            }
        }
        }
    }
}
