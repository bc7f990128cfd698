/*
 * Copies each flag from AppWebViewSettings onto the WebView's own settings and lets the caller
 * adjust those settings further. It then adds every JS bridge under its name and installs the two
 * client delegates, both of which receive host.
 */
package com.renvarex.vodrama.widget.web

import android.webkit.WebSettings
import android.webkit.WebView
import com.renvarex.vodrama.ui.view.other.WebChromeClientDelegate
import com.renvarex.vodrama.ui.view.other.WebViewClientDelegate

/**
 * 将 [AppWebViewSettings] 中的配置项应用到 [WebView.settings]，并注册 JS 桥与 WebView/Chrome 客户端。
 */
fun WebView.applyAppWebDefaults(
    settings: AppWebViewSettings,
    host: AppWebViewHost,
    jsBridges: List<AppWebViewJsBridge>,
    extraSettings: WebSettings.() -> Unit = {}
) {
    val ws = this.settings
    ws.javaScriptEnabled = settings.javaScriptEnabled
    ws.domStorageEnabled = settings.domStorageEnabled
    ws.databaseEnabled = settings.databaseEnabled
    ws.useWideViewPort = settings.useWideViewPort
    ws.loadWithOverviewMode = settings.loadWithOverviewMode
    // One zoomEnabled flag drives zoom support, the built-in controls and their on-screen display
    // together.
    ws.setSupportZoom(settings.zoomEnabled)
    ws.builtInZoomControls = settings.zoomEnabled
    ws.displayZoomControls = settings.zoomEnabled
    ws.mixedContentMode = settings.mixedContentMode
    ws.javaScriptCanOpenWindowsAutomatically = settings.javaScriptCanOpenWindowsAutomatically
    // Runs after the copied flags, so anything set here overrides them.
    extraSettings.invoke(ws)

    for (bridge in jsBridges) {
        addJavascriptInterface(bridge.instance, bridge.name)
    }

    webViewClient = WebViewClientDelegate(1, host)

    webChromeClient = WebChromeClientDelegate(1, host)
}
