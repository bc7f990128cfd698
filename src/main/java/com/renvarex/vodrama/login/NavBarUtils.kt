/*
 * These helpers keep the auth screens' WebView clear of the bottom navigation bar and paint a
 * colored strip where the bar sits. applyNavBarInsets is the entry point: it takes the bar height
 * from insets, pads and shrinks the first WebView found, and rebuilds the overlay. Per-view state
 * lives in two WeakHashMaps, so an entry can go once its view is no longer strongly held. Every
 * helper finds the overlay by the same tag string.
 */
package com.renvarex.vodrama.login

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.webkit.WebView
import android.widget.FrameLayout
import androidx.annotation.ColorInt
import androidx.core.view.WindowInsetsCompat
import com.gyf.immersionbar.ImmersionBar
import java.util.WeakHashMap

/** Aliyun 一键登录 SDK 内的授权相关 Activity */
val authActivities = setOf(
    "com.mobile.auth.gatewayauth.LoginAuthActivity",
    "com.mobile.auth.gatewayauth.activity.AuthWebVeiwActivity",
    "com.mobile.auth.gatewayauth.PrivacyDialogActivity"
)

/** 补刷导航栏 insets 的延迟（毫秒），0 表示立即执行 */
val retryDelays = longArrayOf(0L, 150L, 400L, 800L)

/** decor -> 已注册的 GlobalLayout 监听 */
val groupListeners = WeakHashMap<ViewGroup, ViewTreeObserver.OnGlobalLayoutListener>()

/** WebView -> 已应用的 padding-bottom */
val paddingBottoms = WeakHashMap<View, Int>()

/** 移除并注销 [group] 上登记的 GlobalLayout 监听 */
fun removeGroupListener(group: ViewGroup) {
    // Taking the entry out of the map first makes a second call a no-op. A dead observer throws on
    // use, so it is only touched while alive.
    groupListeners.remove(group)?.let { listener ->
        if (group.viewTreeObserver.isAlive) group.viewTreeObserver.removeOnGlobalLayoutListener(listener)
    }
}

/**
 * The old overlay is always removed before a new one is added, so a zero height leaves no strip
 * behind.
 */
fun applyNavBarInsets(decor: ViewGroup, insets: WindowInsetsCompat, color: Int) {
    val height = navBarHeight(decor.context, insets)
    decor.findWebView()?.let { applyWebViewPadding(it, height) }
    decor.findViewWithTag<View>("aliyun_auth_nav_bar_overlay")?.let(decor::removeView)
    if (height > 0) ensureNavBarOverlay(decor, color, height)
}

/**
 * 把导航栏高度转换成 WebView 的 padding-bottom，并同步收缩 WebView 高度。
 *
 * - 目标高度 = 父布局高度 - WebView 的 y - 导航栏高度
 * - 父布局尚未测量时 post 后重试
 * - 与上次应用的值相同时跳过
 */
fun applyWebViewPadding(webView: WebView, bottomInset: Int) {
    // A zero or negative inset clears the padding and the cache rather than shrinking anything.
    if (bottomInset <= 0) {
        resetWebViewPadding(webView)
        return
    }
    val parent = webView.parent as? ViewGroup ?: return
    val parentH = parent.height
    if (parentH <= 0) {
        // This posts again for as long as the parent height is still zero.
        parent.post { applyWebViewPadding(webView, bottomInset) }
        return
    }
    val lp = webView.layoutParams ?: return
    // Example: a parent of 2000 px, the WebView at y 100 and an inset of 120 give 1780. Anything
    // below zero becomes 0.
    val targetHeight = (parentH - webView.y - bottomInset).toInt().coerceAtLeast(0)
    val cachedBottom = paddingBottoms[webView]
    // All three must match to skip, so padding changed elsewhere is written again even when the
    // cache agrees.
    if (
        cachedBottom == bottomInset &&
        lp.height == targetHeight &&
        webView.paddingBottom == bottomInset
    ) return
    // Children are clipped at the padded edge rather than drawing under the overlay.
    webView.clipToPadding = true
    webView.setPadding(
        webView.paddingLeft,
        webView.paddingTop,
        webView.paddingRight,
        bottomInset
    )
    // A target of 0 keeps the old height instead of collapsing the WebView.
    if (targetHeight > 0) {
        lp.height = targetHeight
    }
    if (lp is ViewGroup.MarginLayoutParams) {
        // A bottom margin would add to the padding gap, so it is cleared.
        lp.bottomMargin = 0
    }
    webView.layoutParams = lp
    paddingBottoms[webView] = bottomInset
    webView.requestLayout()
}

fun resetWebViewPadding(webView: WebView?) {
    webView ?: return
    // Dropping the cache makes the next applyWebViewPadding write its values instead of skipping.
    paddingBottoms.remove(webView)
    webView.setPadding(
        webView.paddingLeft,
        webView.paddingTop,
        webView.paddingRight,
        0
    )
    (webView.layoutParams as? ViewGroup.MarginLayoutParams)?.let { lp ->
        lp.bottomMargin = 0
        // Any height set by applyWebViewPadding stays; only the padding and the margin go back to
        // zero.
        webView.layoutParams = lp
    }
}

/** 在 decor 底部放置/更新一块导航栏颜色遮罩；高度不大于 0 时移除 */
fun ensureNavBarOverlay(decor: ViewGroup, @ColorInt color: Int, bottomInset: Int) {
    if (bottomInset <= 0) {
        decor.findViewWithTag<View>("aliyun_auth_nav_bar_overlay")?.let(decor::removeView)
        return
    }
    // Looking up by tag reuses an existing overlay, so only its color and height are updated
    // instead of another view being added.
    val overlay = decor.findViewWithTag<View>("aliyun_auth_nav_bar_overlay") ?: View(decor.context).also { v ->
        v.tag = "aliyun_auth_nav_bar_overlay"
        v.isClickable = false
        v.isFocusable = false
        v.layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            bottomInset,
            Gravity.BOTTOM
        )
        decor.addView(v)
    }
    overlay.setBackgroundColor(color)
    val lp = overlay.layoutParams as FrameLayout.LayoutParams
    lp.height = bottomInset
    lp.gravity = Gravity.BOTTOM
    overlay.layoutParams = lp
    // This keeps the strip drawn above the WebView and the other decor children.
    overlay.bringToFront()
}

/** 依次取导航栏、系统栏、可点击区域、强制手势区域的底部高度，都为 0 时回退到系统导航栏高度 */
fun navBarHeight(context: Context, insets: WindowInsetsCompat): Int {
    // The first type whose bottom is above 0 wins. For example, with a navigation-bar bottom of 0
    // and a system-bar bottom of 63, the result is 63 and the later types are not checked.
    val nav = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
    if (nav.bottom > 0) return nav.bottom
    val sys = insets.getInsets(WindowInsetsCompat.Type.systemBars())
    if (sys.bottom > 0) return sys.bottom
    val tappable = insets.getInsets(WindowInsetsCompat.Type.tappableElement())
    if (tappable.bottom > 0) return tappable.bottom
    val gestures = insets.getInsets(WindowInsetsCompat.Type.mandatorySystemGestures())
    if (gestures.bottom > 0) return gestures.bottom
    // This is reached only when every inset type reports 0; a negative value from ImmersionBar is
    // clamped to 0.
    return ImmersionBar.getNavigationBarHeight(context).coerceAtLeast(0)
}

/**
 * Searches depth-first with children in index order and returns the receiver itself or the first
 * WebView reached.
 */
fun View.findWebView(): WebView? {
    if (this is WebView) {
        return this
    }
    if (this is ViewGroup) {
        for (i in 0 until childCount) {
            getChildAt(i).findWebView()?.let { return it }
        }
    }
    return null
}
