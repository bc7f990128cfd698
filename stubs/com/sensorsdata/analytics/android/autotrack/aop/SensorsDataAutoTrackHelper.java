// Stand-in for Sensors Analytics SDK (analytics service): click and tab auto-track hooks that record nothing.
package com.sensorsdata.analytics.android.autotrack.aop;

import android.view.View;

public class SensorsDataAutoTrackHelper {
    public static void trackViewOnClick(View view) {
    }

    public static void trackTabLayoutSelected(Object listener, Object tab) {
    }
}
