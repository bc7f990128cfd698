// Stand-in for VolcEngine scenekit: the debug log layer, without a view.
package com.bytedance.volc.vod.scenekit.ui.video.layer;

import android.view.View;
import android.view.ViewGroup;

import com.bytedance.volc.vod.scenekit.ui.video.layer.base.BaseLayer;

public class LogLayer extends BaseLayer {
    @Override public String tag() { return "log"; }

    @Override protected View createView(ViewGroup parent) { return null; }
}
