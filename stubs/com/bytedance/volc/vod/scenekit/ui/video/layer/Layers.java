// Stand-in for VolcEngine scenekit: back-press priorities of the kit's layers.
package com.bytedance.volc.vod.scenekit.ui.video.layer;

public class Layers {
    public static class BackPriority {
        public static final int TIME_PROGRESS_DIALOG_LAYER_PRIORITY = 10;
    }
}
