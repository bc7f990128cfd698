// Stand-in for the AppLog SDK: its monitor event reporter.
package sdk.stats;

public interface StatsReporter {
    void report(ReportItem item);
}
