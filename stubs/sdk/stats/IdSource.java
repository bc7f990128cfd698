// Stand-in for the AppLog SDK: a device-meta value source.
package sdk.stats;

public interface IdSource {
    String getValue();
}
