// Stand-in for VolcEngine voddemo: SDK init; no engine or licence to load, so it only records that it ran.
package com.bytedance.volc.voddemo;

import android.app.Application;

public class VodDemoApi {
    private static volatile boolean inited;

    public static void initVodSDK(Application app, String appId, String appName, String appChannel, String appVersion, String licenseUri) {
        inited = true;
    }

    public static boolean isInited() { return inited; }
}
