// Stand-in for VolcEngine scenekit: the quality choice dialog; a chosen row closes it (no other quality to switch to).
package com.bytedance.volc.vod.scenekit.ui.video.layer.dialog;

import androidx.recyclerview.widget.RecyclerView;

public abstract class QualitySelectDialogLayer extends DialogListLayer {
    public static void c(QualitySelectDialogLayer layer, int position, RecyclerView.ViewHolder holder) { layer.animateDismiss(); }
}
