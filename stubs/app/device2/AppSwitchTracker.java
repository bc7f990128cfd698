// Stand-in for the BDConvert attribution SDK (inlined in AppPrivacyInit): its app-switch tracker. Plain.
package app.device2;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.SharedPreferences;
import android.os.Bundle;

import event.EventType;

public class AppSwitchTracker implements app.util2.Tracer {
    public static final AppSwitchTracker instance = new AppSwitchTracker(0);
    public static boolean isFirstLaunch;
    public static long launchTime;
    public static SharedPreferences switchPrefs;
    public static final Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}
        @Override public void onActivityStarted(Activity activity) {}
        @Override public void onActivityResumed(Activity activity) {}
        @Override public void onActivityPaused(Activity activity) {}
        @Override public void onActivityStopped(Activity activity) {}
        @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}
        @Override public void onActivityDestroyed(Activity activity) {}
    };

    public AppSwitchTracker(int kind) {
    }

    /** Whether this process runs in the foreground now. */
    public static boolean isForegroundAtLaunch(Application application) {
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
        ActivityManager.getMyMemoryState(info);
        return info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
    }

    public void report(EventType type) {
    }
}
