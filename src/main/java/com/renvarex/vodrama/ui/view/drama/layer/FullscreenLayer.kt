/*
 * Handles full screen on the video detail page. The on/off state lives in the shared
 * `fullscreenHolder`, not in this layer, so every page reading the holder agrees on the state.
 * Binding a video view creates an `OrientationEventListener` that can switch full screen from the
 * device angle, but only when `autoRotate` is set and no gate blocks it. Every change goes through
 * `setFullScreen`, which writes the holder, requests the activity orientation and sets the play
 * scene. `toggle` and `exitFullScreen` both call `setFullScreen`. Unbinding the playback
 * controller disables the listener.
 */
package com.renvarex.vodrama.ui.view.drama.layer

import android.content.pm.ActivityInfo
import android.view.OrientationEventListener
import androidx.lifecycle.MutableLiveData
import com.bytedance.playerkit.player.playback.PlaybackController
import com.bytedance.playerkit.player.playback.VideoView
import com.bytedance.volc.vod.scenekit.ui.video.layer.FullScreenLayer

/**
 * Detail-page full screen: landscape video may follow the sensor into landscape (autoRotate);
 * an overlay (speed popup, episode sheet) locks the sensor while it shows. The shared holder keeps
 * the full-screen state for every page of the detail list.
 */
class FullscreenLayer(private val fullscreenHolder: MutableLiveData<Boolean>) : FullScreenLayer() {

    var autoRotate = false
    private var sensorLockedByOverlay = false
    private var enableSensor = true
    var orientationHelper: OrientationEventListener? = null

    override fun onBindVideoView(videoView: VideoView) {
        super.onBindVideoView(videoView)
        orientationHelper = object : OrientationEventListener(videoView.context) {
            override fun onOrientationChanged(orientation: Int) {
                // All four gates must pass. `orientationLocked` is in the companion object, so one
                // popup that sets it blocks rotation on every instance.
                if (!autoRotate || !enableSensor || sensorLockedByOverlay || orientationLocked) return
                if (orientation == ORIENTATION_UNKNOWN) return
                // Angles between the bands change nothing. For example, 45 or 200 is neither
                // landscape nor portrait, so a tilt near a boundary does not flip the state back
                // and forth.
                val landscape = orientation in 60..120 || orientation in 240..300
                val portrait = orientation < 30 || orientation > 330
                // Comparing with the current state means a repeated reading in the same band does
                // not call `setFullScreen` again.
                if (landscape && !isFullScreen()) setFullScreen(true)
                if (portrait && isFullScreen()) setFullScreen(false)
            }
        }
    }

    override fun onUnbindPlaybackController(controller: PlaybackController) {
        // The listener is turned off before the base class unbinds, so no sensor callback acts on
        // a controller that has gone.
        orientationHelper?.disable()
        super.onUnbindPlaybackController(controller)
    }

    fun isFullScreen(): Boolean = fullscreenHolder.value == true

    fun setSensorLockedByOverlay(locked: Boolean) {
        sensorLockedByOverlay = locked
    }

    fun setEnableToggleFullScreenBySensor(enable: Boolean) {
        enableSensor = enable
    }

    fun setFullScreen(fullScreen: Boolean) {
        // Without an activity the method returns before writing the holder, so the stored state
        // never disagrees with the requested orientation.
        val activity = activity() ?: return
        fullscreenHolder.value = fullScreen
        activity.requestedOrientation = if (fullScreen) {
            ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
        } else {
            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        videoView()?.setPlayScene(if (fullScreen) 5 else 1)
    }

    fun toggle(fromUser: Boolean) {
        // A null holder value counts as not full screen, so the first toggle enters full screen.
        setFullScreen(!isFullScreen())
    }

    fun exitFullScreen(immediate: Boolean) {
        // Passing `immediate` as true forces the portrait call even when the holder already says
        // not full screen.
        if (isFullScreen() || immediate) setFullScreen(false)
    }

    companion object {
        /** Set while a popup forbids rotation on any page. */
        @JvmStatic
        var orientationLocked = false
    }
}
