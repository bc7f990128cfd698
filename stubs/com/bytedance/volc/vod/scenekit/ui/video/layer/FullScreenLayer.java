// Stand-in for VolcEngine scenekit: the full-screen layer, a plain layer without a view.
package com.bytedance.volc.vod.scenekit.ui.video.layer;

import android.view.View;
import android.view.ViewGroup;

import com.bytedance.volc.vod.scenekit.ui.video.layer.base.BaseLayer;

public class FullScreenLayer extends BaseLayer {

    /** The SDK's deferred orientation change (FullScreenTask mode 0). */
    public static void d(android.app.Activity activity, int orientation) {
        activity.setRequestedOrientation(orientation);
    }
    @Override public String tag() { return "full_screen"; }

    @Override protected View createView(ViewGroup parent) { return null; }
}
