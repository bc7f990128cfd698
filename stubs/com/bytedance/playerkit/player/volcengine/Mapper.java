// Stand-in for VolcEngine playerkit: maps play-info names (definition, codec) to playerkit values.
package com.bytedance.playerkit.player.volcengine;

import com.bytedance.playerkit.player.source.Quality;

import java.util.Locale;

public class Mapper {
    public static Quality definition2Quality(int trackType, String definition) {
        if (trackType != 1 || definition == null) return null;
        String d = definition.toLowerCase(Locale.US);
        if (d.equals("4k")) return VolcQuality.quality(2160);
        if (d.equals("2k")) return VolcQuality.quality(1440);
        int end = 0;
        while (end < d.length() && Character.isDigit(d.charAt(end))) end++;
        return end == 0 ? null : VolcQuality.quality(Integer.parseInt(d.substring(0, end)));
    }

    public static int videoModelEncodeType2TrackEncodeType(String codec) {
        if (codec == null) return 0;
        switch (codec.toLowerCase(Locale.US)) {
            case "h265": case "bytevc1": return 1;
            case "bytevc2": return 2;
            default: return 0;
        }
    }
}
