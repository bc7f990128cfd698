/*
 * After every global layout of the decor, reapplies WebView padding and the navigation-bar
 * overlay, skipping passes where root insets are still null.
 */
package com.renvarex.vodrama.login

import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.core.view.ViewCompat

class NavBarLayoutListener(
    private val decor: ViewGroup,
    private val color: Int
) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        val insets = ViewCompat.getRootWindowInsets(decor) ?: return
        applyNavBarInsets(decor, insets, color)
    }
}
