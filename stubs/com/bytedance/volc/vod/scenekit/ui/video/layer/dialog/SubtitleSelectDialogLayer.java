// Stand-in for VolcEngine scenekit: the subtitle choice dialog; a chosen row closes it (no subtitles to switch to).
package com.bytedance.volc.vod.scenekit.ui.video.layer.dialog;

import androidx.recyclerview.widget.RecyclerView;

public abstract class SubtitleSelectDialogLayer extends DialogListLayer {
    public static void c(SubtitleSelectDialogLayer layer, int position, RecyclerView.ViewHolder holder) { layer.animateDismiss(); }
}
