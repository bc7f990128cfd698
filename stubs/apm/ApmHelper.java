// Stand-in for the APMInsight SDK's exit-info collector.
package apm;

import crash.CrashData;

public interface ApmHelper {
    CrashData collectExitInfo(int type, CrashData crashData);

    CrashData collectNone(int type, CrashData crashData);
}
