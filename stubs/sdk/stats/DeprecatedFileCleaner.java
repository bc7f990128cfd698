// Stand-in for the AppLog SDK's old id file cleaner (TaskRunner kind 8, never reached).
package sdk.stats;

public class DeprecatedFileCleaner {
    public Object[] directories = new Object[0];
}
