// Stand-in for VolcEngine playerkit: remembers the play position per media id in memory.
package com.bytedance.playerkit.player.utils;

import java.util.concurrent.ConcurrentHashMap;

public class ProgressRecorder {
    private static final ConcurrentHashMap<String, Long> PROGRESS = new ConcurrentHashMap<>();

    public static void recordProgress(String key, long position) {
        if (key == null) return;
        if (position > 0) PROGRESS.put(key, position); else PROGRESS.remove(key);
    }

    public static long getProgress(String key) {
        Long p = key == null ? null : PROGRESS.get(key);
        return p == null ? -1 : p;
    }
}
