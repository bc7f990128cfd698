// Stand-in for the AppLog SDK: the sdk_init monitor event.
package supplier;

import sdk.stats.ReportItem;

public class PlaybackObserver implements ReportItem {
    public final long durationMs;

    public PlaybackObserver(long durationMs) {
        this.durationMs = durationMs;
    }
}
