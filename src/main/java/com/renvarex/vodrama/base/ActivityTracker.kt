/*
 * Singleton lifecycle callback that keeps a creation-ordered list of live activities, the current
 * activity, and a count of started activities. Every callback except onActivitySaveInstanceState
 * reports its phase to ActivityAgent. onActivityStarted and onActivityStopped move the started
 * count, and its 0-to-1 step walks listenerList. Resume gives activities whose class name is in
 * authActivities a transparent status bar, a white navigation bar and edge-to-edge insets
 * handling, and destroy takes those hooks back off the decor view. Resume also pulls an activity's
 * display density back to the system's when the activity is at 800 dpi or more and the system is
 * between 160 and 640.
 */
package com.renvarex.vodrama.base

import android.app.Activity
import android.app.Application
import android.content.res.Resources
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsControllerCompat

import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent
import com.renvarex.vodrama.app.AppObserver
import com.renvarex.vodrama.base.manager.JPushManagerProvider
import com.renvarex.vodrama.login.DecorInsetsListener
import com.renvarex.vodrama.login.NavBarColorRunnable
import com.renvarex.vodrama.login.NavBarLayoutListener
import com.renvarex.vodrama.login.authActivities
import com.renvarex.vodrama.login.findWebView
import com.renvarex.vodrama.login.groupListeners
import com.renvarex.vodrama.login.removeGroupListener
import com.renvarex.vodrama.login.resetWebViewPadding
import com.renvarex.vodrama.util.KvStoreUtil
import app.res.ResourceIds

/**
 * Tracks the created activities and the current one, and counts the started ones
 * to notify the observers in [listenerList] when the app comes to the foreground.
 */
object ActivityTracker : Application.ActivityLifecycleCallbacks {
    /**
     * Number of activities between onActivityStarted and onActivityStopped; its 0-to-1 step marks
     * the app coming to the foreground.
     */
    private var startedCount = 0
    val listenerList by lazy { ArrayList<AppObserver>() }
    /**
     * Set on both create and resume, so it follows whichever happened last; on destroy it falls
     * back to the newest remaining entry of activityStack.
     */
    var currentActivity: Activity? = null
    /**
     * Activities in creation order, added in onActivityCreated and removed in onActivityDestroyed;
     * each is strongly referenced until then.
     */
    val activityStack = mutableListOf<Activity>()

    override fun onActivityCreated(activity: Activity, bundle: Bundle?) {
        val jpgInstr = activity.localClassName

        // Each phase is reported to ActivityAgent as a call with true and then a call with false,
        // one right after the other.
        ActivityAgent.onTrace(jpgInstr, "onCreate", true)
        ActivityAgent.onTrace(jpgInstr, "onCreate", false)

        activityStack.add(activity)
        currentActivity = activity
    }

    override fun onActivityStarted(activity: Activity) {
        val jpgInstr = activity.localClassName

        ActivityAgent.onTrace(jpgInstr, "onStart", true)
        ActivityAgent.onTrace(jpgInstr, "onStart", false)

        // The count goes from 0 to 1 when the app comes to the foreground. The JPush badge is then
        // cleared for each observer, but only after "first_show_readme" has been stored as false, because
        // the flag reads as true when absent. This throws if KvStoreUtil.mmkv is null and there is
        // at least one observer.
        if (startedCount == 0) {
            listenerList.forEach {
                val kv = KvStoreUtil.mmkv
                    ?: throw IllegalStateException("SPUtil not initialized. Call init(context) first.")
                if (kv.decodeBool("first_show_readme", true)) return@forEach
                JPushManagerProvider.getJPushManager().clearBadge(activity)
            }
        }
        startedCount += 1
    }

    override fun onActivityResumed(activity: Activity) {
        val jpgInstr = activity.localClassName

        ActivityAgent.onTrace(jpgInstr, "onResume", true)
        ActivityAgent.onTrace(jpgInstr, "onResume", false)

        currentActivity = activity
        // Matching uses the fully qualified class name, so only listed auth screens get the system
        // bar handling below.
        if (authActivities.contains(activity.javaClass.name)) {
            activity.window?.let { window ->
                val context = activity
                val decorViewGroup = window.decorView as? ViewGroup
                if (decorViewGroup != null) {
                    val colorPrimary = ContextCompat.getColor(
                        context,
                        ResourceIds.white
                    )
                    // This is an exact string match on the class name as spelled here; only this
                    // screen gets the layout listener and, on destroy, the web view padding reset.
                    val isAuthWebView =
                        (activity.javaClass.name == "com.mobile.auth.gatewayauth.activity.AuthWebVeiwActivity")

                    window.statusBarColor = Color.TRANSPARENT
                    window.navigationBarColor = colorPrimary

                    // isNavigationBarContrastEnforced exists only from API 29, so the guard keeps
                    // older devices from calling it; turning it off stops the system from adding
                    // its own contrast scrim over the navigation bar.
                    if (Build.VERSION.SDK_INT >= 29) {
                        window.isNavigationBarContrastEnforced = false
                    }

                    // A light appearance means dark system bar icons, which stay readable on the
                    // white navigation bar.
                    WindowInsetsControllerCompat(window, decorViewGroup).apply {
                        isAppearanceLightStatusBars = true
                        isAppearanceLightNavigationBars = true
                    }
                    // The window now draws edge to edge and no longer pads for the system bars, so
                    // the insets listener set below has to handle them.
                    WindowCompat.setDecorFitsSystemWindows(window, false)

                    // Both branches call removeGroupListener before anything is registered; only
                    // the auth web view then adds a NavBarLayoutListener, recorded in
                    // groupListeners under its decor view so that destroy can find it again.
                    if (isAuthWebView) {
                        removeGroupListener(decorViewGroup)
                        val listener = NavBarLayoutListener(decorViewGroup, colorPrimary)
                        groupListeners[decorViewGroup] = listener
                        decorViewGroup.viewTreeObserver.addOnGlobalLayoutListener(listener)
                    } else {
                        removeGroupListener(decorViewGroup)
                    }

                    val listener = DecorInsetsListener(isAuthWebView, decorViewGroup, colorPrimary)
                    ViewCompat.setOnApplyWindowInsetsListener(decorViewGroup, listener)
                    // Requesting insets right away makes the new listener run without waiting for
                    // the next insets dispatch.
                    ViewCompat.requestApplyInsets(decorViewGroup)
                    // The runnable is posted to the decor view's queue, so it runs only after this
                    // resume callback has returned.
                    decorViewGroup.post(NavBarColorRunnable(window, decorViewGroup, colorPrimary, isAuthWebView))
                }
            }
        }

        // runCatching swallows any exception here. Example: an activity at 800 dpi on a device
        // whose system reports 480 dpi takes 480 dpi and the system's density and scaledDensity;
        // an activity at 640 dpi, or a system at 720 dpi, is left unchanged.
        runCatching {
            val metrics: DisplayMetrics =
                activity.getResources().getDisplayMetrics()
            val systemMetrics: DisplayMetrics = Resources.getSystem().getDisplayMetrics()
            if (metrics.densityDpi >= 800
                && systemMetrics.densityDpi >= 160
                && systemMetrics.densityDpi < 641
            ) {
                metrics.density =
                    systemMetrics.density
                metrics.scaledDensity =
                    systemMetrics.scaledDensity
                metrics.densityDpi = systemMetrics.densityDpi
            }
        }
    }

    override fun onActivityPaused(activity: Activity) {
        val jpgInstr = activity.localClassName

        ActivityAgent.onTrace(jpgInstr, "onPause", true)
        ActivityAgent.onTrace(jpgInstr, "onPause", false)
    }

    override fun onActivityStopped(activity: Activity) {
        val jpgInstr = activity.localClassName

        ActivityAgent.onTrace(jpgInstr, "onStop", true)
        ActivityAgent.onTrace(jpgInstr, "onStop", false)

        // The floor at zero keeps a stop with no counted start, such as one for an activity
        // started before these callbacks were registered, from driving the count negative.
        startedCount = (startedCount - 1).coerceAtLeast(0)
        if (startedCount == 0) {
            // The observers have nothing to do when the app goes to the background.
            listenerList.forEach { }
        }
    }

    /**
     * Nothing is saved, because the tracker keeps no per-activity state to restore.
     */
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {
        val jpgInstr = activity.localClassName

        ActivityAgent.onTrace(jpgInstr, "onDestroy", true)
        ActivityAgent.onTrace(jpgInstr, "onDestroy", false)

        if (authActivities.contains(activity.javaClass.name)) {
            val decorView = activity.window?.decorView
            val decorViewGroup = decorView as? ViewGroup
            if (decorViewGroup != null) {
                removeGroupListener(decorViewGroup)
                // The overlay is found by its tag and removed, if present, before the insets
                // listener is detached.
                val overlayView = decorViewGroup.findViewWithTag<View>("aliyun_auth_nav_bar_overlay")
                if (overlayView != null) {
                    decorViewGroup.removeView(overlayView)
                }

                ViewCompat.setOnApplyWindowInsetsListener(decorViewGroup, null)

                if (activity.javaClass.name == "com.mobile.auth.gatewayauth.activity.AuthWebVeiwActivity") {
                    val authWebViewContainer = decorViewGroup.findWebView()
                    resetWebViewPadding(authWebViewContainer)
                }
            }
        }

        // Example: with stack [A, B] and B current, destroying B leaves [A] and makes A current.
        // Destroying A while B is current leaves B in place, but once the stack is empty
        // currentActivity is cleared whatever it held.
        activityStack.remove(activity)
        if (activity == currentActivity) {
            currentActivity = activityStack.lastOrNull()
        }
        if (activityStack.isEmpty()) {
            currentActivity = null
        }
    }
}
