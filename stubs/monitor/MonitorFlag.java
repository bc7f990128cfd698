// Stand-in for the APM SDK's once-only start flag.
package monitor;

import java.util.concurrent.atomic.AtomicBoolean;

public class MonitorFlag {
    public static final AtomicBoolean started = new AtomicBoolean();
}
