// Stand-in for VolcEngine playerkit: the Quality for a vertical resolution.
package com.bytedance.playerkit.player.volcengine;

import com.bytedance.playerkit.player.source.Quality;

public class VolcQuality {
    public static Quality quality(int qualityRes) { return qualityRes > 0 ? new Quality(qualityRes) : null; }
}
