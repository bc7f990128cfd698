// Stand-in for VolcEngine scenekit: a feed ad entry; two entries match only when they are the same one.
package com.bytedance.volc.vod.scenekit.data.model;

import com.bytedance.volc.vod.scenekit.ui.widgets.adatper.Item;

public class DrawADItem implements Item {
    @Override public int itemType() { return 1; }

    public static boolean itemEquals(DrawADItem a, DrawADItem b) { return a == b; }
}
