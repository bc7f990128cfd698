// Stand-in for VolcEngine scenekit: tells whether two list entries are the same entry.
package com.bytedance.volc.vod.scenekit.ui.widgets.adatper;

public interface Comparator<T> {
    boolean compare(T o1, T o2);
}
