// Stand-in for the APMInsight SDK's logcat collector: collects nothing.
package logcat;

import org.json.JSONArray;

public class LogcatCollector {
    public static Object collect(long lines, Object config) {
        return new JSONArray();
    }
}
