// Stand-in for VolcEngine playerkit: a video quality, named by its vertical resolution.
package com.bytedance.playerkit.player.source;

import java.io.Serializable;

public class Quality implements Serializable {
    private final int qualityRes;

    public Quality(int qualityRes) { this.qualityRes = qualityRes; }

    public int getQualityRes() { return qualityRes; }
}
