// Stand-in for the APM SDK's command holder: the per-mode durations CallbackAdapter records.
package app.util2;

import java.util.concurrent.ConcurrentHashMap;

public class CloudCommand {
    public final ConcurrentHashMap<Object, Object> durations = new ConcurrentHashMap<>();
}
