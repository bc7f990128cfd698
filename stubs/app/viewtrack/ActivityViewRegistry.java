// Stand-in for the APM SDK's activity view registry (TaskRunner kind 6, never reached). Plain.
package app.viewtrack;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.WeakHashMap;

public class ActivityViewRegistry {
    public final Current currentActivity = new Current();
    public final Map<Object, Object> activityViews = new WeakHashMap<>();
    public Owner owner;

    public static class Current {
        public WeakReference<Object> reference = new WeakReference<>(null);
    }

    public static class Owner {
        public Logger logger;
    }

    public static class Logger {
        public void log(int level, String message, Throwable t) {}
    }
}
