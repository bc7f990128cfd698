package com.renvarex.vodrama.widget.web

/**
 * 将 [instance] 暴露给 H5，JS 侧读取全局变量 [name]
 */
data class AppWebViewJsBridge(
    val name: String = "android",
    val instance: WebJsBridge,
)
