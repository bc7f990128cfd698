// Stand-in for MMKV (Tencent key-value store, whose native library can't load on the JVM): the same calls over one SharedPreferences file per mmkv id.
package com.tencent.mmkv;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

public class MMKV {
    private static Context appContext;
    private final SharedPreferences prefs;

    private MMKV(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    public static String initialize(Context context) {
        appContext = context.getApplicationContext();
        // Returns the path MMKV would use but creates nothing there; only the application context
        // is kept.
        return context.getFilesDir().getAbsolutePath() + "/mmkv";
    }

    public static MMKV defaultMMKV() {
        return mmkvWithID("mmkv.default");
    }

    public static MMKV mmkvWithID(String mmapID) {
        if (appContext == null) throw new IllegalStateException("You should Call MMKV.initialize() first.");
        return new MMKV(appContext.getSharedPreferences(mmapID, Context.MODE_PRIVATE));
    }

    public boolean encode(String key, String value) {
        prefs.edit().putString(key, value).apply();
        // Always true, since apply() queues the write and reports no failure.
        return true;
    }

    public boolean encode(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
        return true;
    }

    public boolean encode(String key, int value) {
        prefs.edit().putInt(key, value).apply();
        return true;
    }

    public boolean encode(String key, long value) {
        prefs.edit().putLong(key, value).apply();
        return true;
    }

    public boolean encode(String key, float value) {
        prefs.edit().putFloat(key, value).apply();
        return true;
    }

    /**
     * Stored as decimal text, so decodeString on this key returns that text.
     */
    public boolean encode(String key, double value) {
        return encode(key, Double.toString(value));
    }

    public boolean encode(String key, byte[] value) {
        // A null array removes the key, since putString with null acts as remove.
        return encode(key, value == null ? null : Base64.encodeToString(value, Base64.NO_WRAP));
    }

    // A key stored with another type reads as the default.
    public String decodeString(String key, String defaultValue) {
        try {
            return prefs.getString(key, defaultValue);
        } catch (ClassCastException e) {
            return defaultValue;
        }
    }

    public boolean decodeBool(String key, boolean defaultValue) {
        try {
            return prefs.getBoolean(key, defaultValue);
        } catch (ClassCastException e) {
            return defaultValue;
        }
    }

    public int decodeInt(String key, int defaultValue) {
        try {
            return prefs.getInt(key, defaultValue);
        } catch (ClassCastException e) {
            return defaultValue;
        }
    }

    public long decodeLong(String key, long defaultValue) {
        try {
            return prefs.getLong(key, defaultValue);
        } catch (ClassCastException e) {
            return defaultValue;
        }
    }

    public boolean containsKey(String key) {
        return prefs.contains(key);
    }

    public void removeValueForKey(String key) {
        prefs.edit().remove(key).apply();
    }

    // Waits for the pending writes to reach the file.
    public void sync() {
        prefs.edit().commit();
    }
}
