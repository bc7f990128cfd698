// Stand-in for the APM SDK's trace mode.
package perf.monitor.core.trace.timing;

public enum TraceMode {
    LIGHT_WEIGHT
}
