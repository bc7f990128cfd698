package com.renvarex.vodrama.widget.web

import android.graphics.Bitmap
import android.net.Uri
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView

/**
 * 注册到 WebView 的回调集合。
 */
data class AppWebViewHost(
    /** 页面开始加载 */
    val onPageStarted: ((WebView, String?, Bitmap?) -> Unit)? = null,
    /** 页面加载完成 */
    val onPageFinished: ((WebView, String?) -> Unit)? = null,
    /** 主框架资源加载失败 */
    val onMainFrameError: ((WebView, WebResourceRequest?, WebResourceError?) -> Unit)? = null,
    /** 加载进度变化 */
    val onProgressChanged: ((WebView, Int) -> Unit)? = null,
    /** 收到网页标题 */
    val onReceivedTitle: ((WebView, String?) -> Unit)? = null,
    /** 拦截 URL 跳转 */
    val shouldOverrideUrlLoading: ((WebView, String) -> Boolean)? = null,
    /** 文件选择 */
    val onShowFileChooser: ((WebView, ValueCallback<Array<Uri>>?, WebChromeClient.FileChooserParams?) -> Boolean)? = null,
)
