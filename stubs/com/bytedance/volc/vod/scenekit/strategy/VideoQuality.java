// Stand-in for VolcEngine scenekit: the quality the user picked; none picked gives 0.
package com.bytedance.volc.vod.scenekit.strategy;

import com.bytedance.playerkit.player.source.MediaSource;
import com.bytedance.volc.vod.scenekit.VideoSettings;

public class VideoQuality {
    public static final String KEY_USER_SELECTED_QUALITY_RES = "quality_user_selected_res";

    public static int getUserSelectedQualityRes(MediaSource source) {
        return VideoSettings.intValue(KEY_USER_SELECTED_QUALITY_RES);
    }
}
