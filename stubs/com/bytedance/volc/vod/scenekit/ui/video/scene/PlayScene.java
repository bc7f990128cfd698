// Stand-in for VolcEngine scenekit: play scene ids (5 is full screen) and their names.
package com.bytedance.volc.vod.scenekit.ui.video.scene;

public class PlayScene {
    public static String map(int scene) {
        switch (scene) {
            case 1: return "short";
            case 2: return "feed";
            case 3: return "detail";
            case 4: return "long";
            case 5: return "fullscreen";
            default: return "none";
        }
    }
}
