// Stand-in for VolcEngine scenekit: the player-config layer; the stand-in player needs no config and it has no view.
package com.bytedance.volc.vod.scenekit.ui.video.layer;

import android.view.View;
import android.view.ViewGroup;

import com.bytedance.volc.vod.scenekit.ui.video.layer.base.BaseLayer;

public class PlayerConfigLayer extends BaseLayer {
    @Override public String tag() { return "player_config"; }

    @Override protected View createView(ViewGroup parent) { return null; }
}
