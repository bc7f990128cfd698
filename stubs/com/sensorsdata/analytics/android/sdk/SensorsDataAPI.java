// Stand-in for Sensors Analytics SDK (analytics service): one shared instance that keeps the login id and sends nothing.
package com.sensorsdata.analytics.android.sdk;

import android.content.Context;

import org.json.JSONObject;

public class SensorsDataAPI {
    private static final SensorsDataAPI INSTANCE = new SensorsDataAPI();
    private String loginId;

    public static void startWithConfigOptions(Context context, SAConfigOptions options) {
    }

    public static SensorsDataAPI sharedInstance() {
        return INSTANCE;
    }

    public String getLoginId() {
        return loginId;
    }

    public void login(String loginId) {
        this.loginId = loginId;
    }

    public void track(String eventName, JSONObject properties) {
    }

    public void registerDynamicSuperProperties(SensorsDataDynamicSuperProperties properties) {
    }
}
