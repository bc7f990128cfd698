// Stand-in for VolcEngine scenekit: list helpers; two items match when they are the same video (equal vid).
package com.bytedance.volc.vod.scenekit.data.utils;

import android.text.TextUtils;

import com.bytedance.volc.vod.scenekit.data.model.DrawADItem;
import com.bytedance.volc.vod.scenekit.data.model.VideoItem;
import com.bytedance.volc.vod.scenekit.ui.widgets.adatper.Item;

import java.util.ArrayList;
import java.util.List;

public class ItemHelper {
    public static List<Item> toItems(List<? extends Item> items) { return new ArrayList<>(items); }

    public static boolean compare(Item a, Item b) {
        if (a == b) return true;
        if (a instanceof VideoItem && b instanceof VideoItem) {
            return TextUtils.equals(((VideoItem) a).getVid(), ((VideoItem) b).getVid());
        }
        if (a instanceof DrawADItem && b instanceof DrawADItem) return DrawADItem.itemEquals((DrawADItem) a, (DrawADItem) b);
        return false;
    }
}
