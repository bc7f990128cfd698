// Stand-in for VolcEngine scenekit: formats milliseconds as mm:ss, or h:mm:ss from an hour up.
package com.bytedance.volc.vod.scenekit.utils;

import java.util.Locale;

public class TimeUtils {
    public static String time2String(long ms) {
        long s = Math.max(0, ms) / 1000;
        if (s >= 3600) return String.format(Locale.US, "%d:%02d:%02d", s / 3600, s / 60 % 60, s % 60);
        return String.format(Locale.US, "%02d:%02d", s / 60, s % 60);
    }
}
