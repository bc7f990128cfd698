// Stand-in for VolcEngine scenekit: a dialog layer listing choices; a chosen row goes to OnItemClickListener.
package com.bytedance.volc.vod.scenekit.ui.video.layer.dialog;

import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.volc.vod.scenekit.ui.video.layer.base.DialogLayer;

public abstract class DialogListLayer extends DialogLayer {
    public interface OnItemClickListener {
        void onItemClick(int position, RecyclerView.ViewHolder holder);
    }

    /** The list adapter; only its row-click hook (DialogClickListener kind 0) is named, and it does nothing here. */
    public static class Adapter {
        public static void a(Adapter adapter, RecyclerView.ViewHolder holder, android.view.View v) {}
    }
}
