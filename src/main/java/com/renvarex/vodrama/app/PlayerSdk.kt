/*
 * Starts the VOD SDK in a single VodDemoApi call, passing the Application, fixed identifiers and a
 * license file read from assets.
 */
package com.renvarex.vodrama.app

import android.app.Application
import com.bytedance.volc.voddemo.VodDemoApi

/**
 * 点播 SDK：用户同意隐私政策后才初始化
 */
object PlayerSdk {
    fun init(app: Application) {
        VodDemoApi.initVodSDK(app, "YOUR_VOD_APP_ID", "zhui_fan", "Android", "1.2.7", "assets:///zhuifan.lic")
    }
}
