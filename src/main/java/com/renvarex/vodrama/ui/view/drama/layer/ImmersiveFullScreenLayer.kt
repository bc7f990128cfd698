/*
 * Extends the player's full-screen layer so that each scene change is replayed several times over
 * the next 600 ms, and so that leaving scene 5 first brings the navigation bar back.
 * onVideoViewPlaySceneChanged sets looping, may call restoreNavigationBar, then posts repeated
 * calls to the base handler on the video view; restoreNavigationBar also corrects the bottom inset
 * kept on MainActivity. logLayoutState gathers inset, view geometry and player state around each
 * step, using describeView for view size and position.
 */
package com.renvarex.vodrama.ui.view.drama.layer

import android.os.SystemClock
import android.view.View
import android.widget.FrameLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import app.res.ViewIds
import com.bytedance.volc.vod.scenekit.ui.video.layer.FullScreenLayer
import com.renvarex.vodrama.ui.view.main.MainActivity

class ImmersiveFullScreenLayer : FullScreenLayer() {

    override fun onVideoViewPlaySceneChanged(oldScene: Int, newScene: Int) {
        // Looping is on only while the new scene is 5 and is turned off for every other scene.
        player()?.setLooping(newScene == 5)
        val immediateExit = oldScene == 5 && newScene != 5
        logLayoutState("scene $oldScene->$newScene immediate exiting=$immediateExit")
        // Without a bound video view nothing is posted, so the base handler is not called at all
        // for this change.
        val videoView = videoView() ?: return
        if (immediateExit) {
            restoreNavigationBar("exit-immediate")
            // On exit the navigation bar is restored first, and the base handler is posted to the
            // view's queue rather than called within this call.
            videoView.post(Runnable {
                super.onVideoViewPlaySceneChanged(oldScene, newScene)
            })
        }
        // Repeat the scene change at fixed delays.
        listOf(0L, 16L, 33L, 50L, 83L, 100L, 150L, 200L, 300L, 450L, 600L).forEach { delayMs ->
            videoView.postDelayed(Runnable {
                // Each of the eleven delays, zero included, posts its own call, so the base
                // handler runs eleven times, or twelve when leaving scene 5.
                super.onVideoViewPlaySceneChanged(oldScene, newScene)
                logLayoutState("super delay=${delayMs}ms $oldScene->$newScene")
            }, delayMs)
        }
    }

    fun restoreNavigationBar(reason: String) {
        val activity = activity() ?: return
        val window = activity.window ?: return
        logLayoutState("$reason restoreNavigationBar before")
        WindowInsetsControllerCompat(window, window.decorView).apply {
            show(WindowInsetsCompat.Type.navigationBars())
            ViewCompat.requestApplyInsets(window.decorView)
        }
        (activity as? MainActivity)?.let { mainActivity ->
            mainActivity.window?.let { mainWindow ->
                WindowInsetsControllerCompat(mainWindow, mainWindow.decorView).apply {
                    show(WindowInsetsCompat.Type.navigationBars())
                    ViewCompat.requestApplyInsets(mainWindow.decorView)
                }
                ViewCompat.getRootWindowInsets(mainWindow.decorView)
                    ?.isVisible(WindowInsetsCompat.Type.navigationBars())
                // Takes the larger of the current and last bottom inset, e.g. 0 and 48 gives 48,
                // and the bar height is reapplied only when that differs from the current value;
                // when both are 0 nothing on MainActivity changes.
                val restoreInset = maxOf(mainActivity.bottomInset, mainActivity.lastBottomInset)
                if (restoreInset > 0) {
                    // A deadline 1200 ms ahead on the elapsed-realtime clock, which wall-clock
                    // changes do not move; it is set even when the inset is already correct.
                    mainActivity.insetLockUntil = SystemClock.elapsedRealtime() + 1200L
                    if (restoreInset != mainActivity.bottomInset) {
                        mainActivity.bottomInset = restoreInset
                        mainActivity.applyBottomBarHeight()
                    }
                }
            }
        }
        logLayoutState("$reason restoreNavigationBar after")
    }

    // Reads the current inset and layout state; the values are not used further.
    fun logLayoutState(reason: String) {
        // Returns early without a video view, activity or window, so calls made before the layer
        // is attached do nothing.
        val videoView = videoView() ?: return
        val activity = activity() ?: return
        val window = activity.window ?: return
        val decorView = window.decorView
        val insets = ViewCompat.getRootWindowInsets(decorView)
        val navVisible = insets?.isVisible(WindowInsetsCompat.Type.navigationBars()) == true
        val systemBarsVisible = insets?.isVisible(WindowInsetsCompat.Type.systemBars()) == true
        val statusVisible = insets?.isVisible(WindowInsetsCompat.Type.statusBars()) == true
        val containerView = activity.findViewById<View>(ViewIds.fl_container)
        val bottomBar = activity.findViewById<View>(ViewIds.ll_bottom_bar)
        val displayView = videoView.displayView
        val displayParams = displayView?.layoutParams as? FrameLayout.LayoutParams
        val fullBtn = activity.findViewById<View>(ViewIds.tv_full_screen)
        val displayWidth = displayView?.width ?: 0
        val displayHeight = displayView?.height ?: 0
        val screenWidth = videoView.width
        val screenHeight = videoView.height
        val displayBoundsWidth = displayParams?.width ?: 0
        val displayBoundsHeight = displayParams?.height ?: 0
        // Area of the display view over the area of the video view; 1080x608 inside 1080x1920
        // gives 608/1920, about 0.317, and an unsized video view yields 0 instead of dividing by
        // zero.
        val widthRatio = if (screenWidth > 0 && screenHeight > 0) {
            displayWidth.toFloat() * displayHeight.toFloat() / (screenWidth.toFloat() * screenHeight.toFloat())
        } else {
            0f
        }
        val orientation = activity.resources.configuration.orientation
        val configOrientation = activity.resources.configuration.orientation
        val isPlaying = player()?.isPlaying == true
        val isPaused = player()?.isPaused == true
        val videoWidth = player()?.videoWidth ?: 0
        val videoHeight = player()?.videoHeight ?: 0
        val playScene = videoView.playScene
        val displayMode = videoView.displayMode
        val videoText = describeView(videoView)
        val containerText = describeView(containerView)
        val bottomText = describeView(bottomBar)
        val displayText = describeView(displayView)
        val symmetricWidth = String.format("%.3f", widthRatio)
        val fullBtnTranslationY = fullBtn?.translationY
        val fullBtnVisibility = fullBtn?.visibility
        val bottomBottomPadding = bottomBar?.paddingBottom
    }

    companion object {
        @JvmStatic
        fun describeView(view: View?): String {
            if (view == null) {
                return "null"
            }
            // getLocationOnScreen fills the array with the view's left and top in screen pixels,
            // so the result reads width x height @ left,top, e.g. 1080x1920@0,0.
            val loc = IntArray(2)
            view.getLocationOnScreen(loc)
            return "${view.width}x${view.height}@${loc[0]},${loc[1]}"
        }
    }
}
