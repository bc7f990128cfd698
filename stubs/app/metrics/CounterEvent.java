// Stand-in for the AppLog SDK: a counter monitor event.
package app.metrics;

import sdk.stats.ReportItem;

public class CounterEvent implements ReportItem {
    public final long startTime;
    public final String key;
    public long value;

    public CounterEvent(long startTime, String key) {
        this.startTime = startTime;
        this.key = key;
    }
}
