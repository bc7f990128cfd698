// Stand-in for the APMInsight SDK's event log. Plain: nothing is recorded.
package apm;

import android.content.Context;

import java.util.Map;

public final class ApmLog {
    public static void log(Context context, String logType, Map<String, String> params) {
    }
}
