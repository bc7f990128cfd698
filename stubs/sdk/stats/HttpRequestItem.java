// Stand-in for the AppLog SDK: the http request monitor event.
package sdk.stats;

public class HttpRequestItem implements ReportItem {
    public long durationMs;
    public String path;
    public int success;
    public int errorCode;
    public String errorMessage;
}
