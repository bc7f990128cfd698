// Stand-in for Volcengine APMInsight (performance monitoring service): the activity lifecycle trace hook, which records nothing.
package com.bytedance.apm.agent.v2.instrumentation;

public class ActivityAgent {
    public static void onTrace(String activityName, String method, boolean isStart) {
    }
}
