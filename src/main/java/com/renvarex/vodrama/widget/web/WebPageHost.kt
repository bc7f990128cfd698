package com.renvarex.vodrama.widget.web

/**
 * 承载 H5 页面的宿主（BaseBindActivity / BaseBindFragment），WebJsBridge 据此回到宿主显示错误页
 */
interface WebPageHost
