// Stand-in for the AppLog SDK's settings store (CallbackAdapter's clientudid role).
package core;

public interface SettingsStore {
    Object getValue(String key);

    void putValue(String key, String value);
}
