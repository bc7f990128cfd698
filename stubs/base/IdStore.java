// Stand-in for the AppLog SDK's id key-value store.
package base;

public interface IdStore {
    void put(String key, String value);

    String get(String key);
}
