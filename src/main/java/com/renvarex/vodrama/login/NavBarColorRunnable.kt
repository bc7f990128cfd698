/*
 * Paints the navigation bar and asks the decor to redispatch insets. When applyInsets is set, it
 * also lays the WebView and overlay out against the bar now and again after each retryDelays
 * entry, so insets that settle later are picked up.
 */
package com.renvarex.vodrama.login

import android.os.Build
import android.view.ViewGroup
import android.view.Window
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsControllerCompat

/**
 * 设置导航栏颜色与图标外观并请求重新分发 insets；
 * [applyInsets] 时立即按当前 insets 调整一次，并按 [retryDelays] 延迟补刷。
 */
class NavBarColorRunnable(
    private val window: Window,
    private val decor: ViewGroup,
    private val color: Int,
    private val applyInsets: Boolean
) : Runnable {
    override fun run() {
        window.navigationBarColor = color
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // On API 29 and above this stops the system drawing a contrast scrim over the chosen
            // color.
            window.isNavigationBarContrastEnforced = false
        }
        val insetsController = WindowInsetsControllerCompat(window, decor)
        // A light appearance requests dark navigation icons.
        insetsController.isAppearanceLightNavigationBars = true
        ViewCompat.requestApplyInsets(decor)
        if (applyInsets) {
            ViewCompat.getRootWindowInsets(decor)?.let { applyNavBarInsets(decor, it, color) }
            for (delay in retryDelays) {
                // retryDelays starts with 0, so that entry repeats the immediate pass on this call
                // stack. The 150, 400 and 800 ms entries are posted to decor instead.
                if (delay == 0L) {
                    ViewCompat.getRootWindowInsets(decor)?.let { applyNavBarInsets(decor, it, color) }
                } else {
                    decor.postDelayed({
                        ViewCompat.getRootWindowInsets(decor)?.let { applyNavBarInsets(decor, it, color) }
                    }, delay)
                }
            }
        }
    }
}
