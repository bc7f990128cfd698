// Stand-in for VolcEngine playerkit: number parsing that falls back to a default.
package com.bytedance.playerkit.utils;

public class Numbers {
    public static float safeParseFloat(String s, float defaultValue) {
        try {
            return s == null ? defaultValue : Float.parseFloat(s);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
