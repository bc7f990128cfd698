// Stand-in for Volcengine APMInsight (performance monitoring service): the start config, built and unused.
package com.bytedance.apm.insight;

/**
 * Every Builder setter here ignores its value and build() returns an empty config, unlike the real
 * APMInsight builder, which keeps these settings for ApmInsight.start.
 */
public class ApmInsightInitConfig {
    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        public Builder aid(String v) { return this; }
        public Builder token(String v) { return this; }
        public Builder blockDetect(boolean v) { return this; }
        public Builder seriousBlockDetect(boolean v) { return this; }
        public Builder fpsMonitor(boolean v) { return this; }
        public Builder enableHybridMonitor(boolean v) { return this; }
        public Builder memoryMonitor(boolean v) { return this; }
        public Builder batteryMonitor(boolean v) { return this; }
        public Builder cpuMonitor(boolean v) { return this; }
        public Builder diskMonitor(boolean v) { return this; }
        public Builder trafficMonitor(boolean v) { return this; }
        public Builder operateMonitor(boolean v) { return this; }
        public Builder startMonitor(boolean v) { return this; }
        public Builder pageMonitor(boolean v) { return this; }
        public Builder netMonitor(boolean v) { return this; }
        public Builder debugMode(boolean v) { return this; }
        public Builder channel(String v) { return this; }
        public Builder enableLogRecovery(boolean v) { return this; }
        public Builder enableAPMPlusLocalLog(boolean v) { return this; }

        public ApmInsightInitConfig build() {
            return new ApmInsightInitConfig();
        }
    }
}
