/*
 * Handles window insets on the decor view. It either reapplies WebView padding and the overlay
 * through applyNavBarInsets, or only rebuilds the bottom navigation-bar overlay.
 */
package com.renvarex.vodrama.login

import android.view.View
import android.view.ViewGroup
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat

/** [decor] 的 insets 监听：[useDecorInsets] 时同时调整 WebView padding 与遮罩，否则只重铺导航栏遮罩 */
class DecorInsetsListener(
    private val useDecorInsets: Boolean,
    private val decor: ViewGroup,
    private val color: Int
) : OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        if (useDecorInsets) {
            applyNavBarInsets(decor, insets, color)
        } else {
            // Removing first makes ensureNavBarOverlay add a fresh view sized to the new height.
            decor.findViewWithTag<View>("aliyun_auth_nav_bar_overlay")?.let(decor::removeView)
            val h = navBarHeight(decor.context, insets)
            ensureNavBarOverlay(decor, color, h)
        }
        // Insets are passed on unconsumed, so children still receive them.
        return insets
    }
}
