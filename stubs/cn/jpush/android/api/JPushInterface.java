// Stand-in for JPush (push service): accepts init, alias and badge calls, never registers, so no push ever arrives.
package cn.jpush.android.api;

import android.content.Context;

import cn.jpush.android.data.JPushConfig;

public class JPushInterface {
    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context, JPushConfig config) {
    }

    public static void setNotificationCallBackEnable(Context context, boolean enable) {
    }

    // Not registered with any push server: no registration id.
    public static String getRegistrationID(Context context) {
        return "";
    }

    public static void setBadgeNumber(Context context, int number) {
    }

    public static void setAlias(Context context, int sequence, String alias) {
    }

    public static void deleteAlias(Context context, int sequence) {
    }
}
