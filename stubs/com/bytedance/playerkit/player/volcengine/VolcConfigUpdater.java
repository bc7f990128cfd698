// Stand-in for VolcEngine playerkit: a hook that adjusts a source's VolcConfig before it plays.
package com.bytedance.playerkit.player.volcengine;

import com.bytedance.playerkit.player.source.MediaSource;

public interface VolcConfigUpdater {
    void updateVolcConfig(MediaSource mediaSource);
}
