// Stand-in for Sensors Analytics SDK (analytics service): push-tracking hooks that record nothing.
package com.sensorsdata.analytics.android.sdk.aop.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class PushAutoTrackHelper {
    public static void trackJPushAppOpenNotification(String extras, String title, String content, String appPushServiceName) {
    }

    public static void onBroadcastReceiver(BroadcastReceiver receiver, Context context, Intent intent) {
    }
}
