// Stand-in for VolcEngine voddemo: SDK init; no engine or licence to load, so it does nothing.
package com.bytedance.volc.voddemo;

import android.app.Application;

public class VodDemoApi {
    public static void initVodSDK(Application app, String appId, String appName, String appChannel, String appVersion, String licenseUri) {
    }
}
