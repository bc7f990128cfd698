// Stand-in for VolcEngine scenekit: the kit's settings, read by key; nothing here changes them, so each key gives the kit's default (false, 0).
package com.bytedance.volc.vod.scenekit;

public class VideoSettings {
    public static boolean booleanValue(String key) { return false; }

    public static int intValue(String key) { return 0; }
}
