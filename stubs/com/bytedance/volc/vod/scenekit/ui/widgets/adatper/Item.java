// Stand-in for VolcEngine scenekit: an entry of a scene's page list.
package com.bytedance.volc.vod.scenekit.ui.widgets.adatper;

import java.io.Serializable;

public interface Item extends Serializable {
    int itemType();
}
