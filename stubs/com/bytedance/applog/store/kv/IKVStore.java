// Stand-in for the AppLog SDK's key-value store interface.
package com.bytedance.applog.store.kv;

public interface IKVStore {
    void putString(String key, String value);

    String getString(String key, String defaultValue);
}
