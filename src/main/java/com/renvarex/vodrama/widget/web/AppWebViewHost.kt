package com.renvarex.vodrama.widget.web

/**
 * 注册到 WebView 的回调集合。
 */
data class AppWebViewHost(
    /** 页面开始加载 */
    val onPageStarted: bh.d_2? = null,
    /** 页面加载完成 */
    val onPageFinished: bh.c_2? = null,
    /** 主框架资源加载失败 */
    val onMainFrameError: bh.d_2? = null,
    /** 加载进度变化 */
    val onProgressChanged: bh.c_2? = null,
    /** 收到网页标题 */
    val onReceivedTitle: bh.c_2? = null,
    /** 拦截 URL 跳转 */
    val shouldOverrideUrlLoading: bh.c_2? = null,
    /** 文件选择 */
    val onShowFileChooser: bh.d_2? = null,
)
