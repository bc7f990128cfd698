// Stand-in for the AppLog SDK's id storage engine.
package sdk.stats;

public interface StorageEngine {
    Object resolve(String current, String stored, IdHandler handler);
}
