// Stand-in for the APMInsight SDK's lifecycle log file locator.
package lifecycle;

import java.io.File;

public class LifecycleLog {
    public static File getLogFile(long timestamp, String processName) {
        return new File(processName + "_" + timestamp + ".log");
    }
}
