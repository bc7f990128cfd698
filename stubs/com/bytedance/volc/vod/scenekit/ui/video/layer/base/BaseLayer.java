// Stand-in for VolcEngine scenekit: base of the scene kit's layers; dismiss requests with a reason.
package com.bytedance.volc.vod.scenekit.ui.video.layer.base;

import com.bytedance.playerkit.player.playback.VideoLayer;

public abstract class BaseLayer extends VideoLayer {
    public void requestDismiss(String reason) { dismiss(); }
}
