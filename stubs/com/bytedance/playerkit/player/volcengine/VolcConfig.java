// Stand-in for VolcEngine playerkit: a source's play config (its quality config), kept on the source.
package com.bytedance.playerkit.player.volcengine;

import com.bytedance.playerkit.player.source.MediaSource;
import com.bytedance.playerkit.player.source.Quality;

import java.io.Serializable;

public class VolcConfig implements Serializable {
    public static final String EXTRA_VOLC_CONFIG = "extra_volc_config";

    public static class QualityConfig implements Serializable {
        public int qualityMode;
        public Quality userSelectedQuality;
    }

    public QualityConfig qualityConfig = new QualityConfig();

    public static VolcConfig get(MediaSource source) {
        VolcConfig config = source.getExtra(EXTRA_VOLC_CONFIG, VolcConfig.class);
        if (config == null) {
            config = new VolcConfig();
            source.putExtra(EXTRA_VOLC_CONFIG, config);
        }
        return config;
    }
}
