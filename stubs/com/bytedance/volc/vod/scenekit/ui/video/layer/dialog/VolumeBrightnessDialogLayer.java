// Stand-in for VolcEngine scenekit: the volume/brightness dialog; nothing shows it here, so its event hook does nothing.
package com.bytedance.volc.vod.scenekit.ui.video.layer.dialog;

import com.bytedance.playerkit.utils.event.Event;
import com.bytedance.volc.vod.scenekit.ui.video.layer.base.DialogLayer;

public abstract class VolumeBrightnessDialogLayer extends DialogLayer {
    public static void c(VolumeBrightnessDialogLayer layer, Event event) {}
}
