// Stand-in for Sensors Analytics SDK (analytics service): the start options, accepted and unused.
package com.sensorsdata.analytics.android.sdk;

/**
 * Each setter ignores its argument and only returns this for chaining.
 */
public class SAConfigOptions {
    public SAConfigOptions(String serverUrl) {
    }

    public SAConfigOptions enableTrackAppCrash() {
        return this;
    }

    public SAConfigOptions enableVisualizedAutoTrack(boolean enable) {
        return this;
    }

    public SAConfigOptions enableLog(boolean enable) {
        return this;
    }

    public SAConfigOptions setFlushBulkSize(int size) {
        return this;
    }

    public SAConfigOptions setFlushInterval(int millis) {
        return this;
    }

    public SAConfigOptions enableTrackPageLeave(boolean enable, boolean fragmentPages) {
        return this;
    }
}
