// Stand-in for Volcengine APMInsight crash monitor (crash reporting service): start() catches and reports nothing.
package com.apm.insight;

public class MonitorCrash {
    public void start() {
    }
}
