// Stand-in for the AppLog SDK: the api_usage monitor event.
package sdk.stats;

public class ApiUsageItem implements ReportItem {
    public String api;
    public long durationMs;
}
