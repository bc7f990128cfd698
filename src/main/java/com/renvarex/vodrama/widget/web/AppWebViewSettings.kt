package com.renvarex.vodrama.widget.web

import android.webkit.WebSettings

/**
 * App 内 H5 页面的 WebSettings 配置，由 applyAppWebDefaults 写入 WebView
 */
data class AppWebViewSettings(
    val javaScriptEnabled: Boolean = true,
    val domStorageEnabled: Boolean = true,
    val databaseEnabled: Boolean = true,
    val useWideViewPort: Boolean = true,
    val loadWithOverviewMode: Boolean = true,
    val zoomEnabled: Boolean = false,
    val mixedContentMode: Int = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE,
    val javaScriptCanOpenWindowsAutomatically: Boolean = true,
)
