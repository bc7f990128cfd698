// Stand-in for the AppLog SDK's stored-id merger.
package sdk.stats;

public interface ValueMerger {
    Object merge(String current, String candidate, Lifecycle validator);
}
