// Stand-in for VolcEngine scenekit: a page's RecyclerView holder; binds an Item and takes page actions.
package com.bytedance.volc.vod.scenekit.ui.widgets.adatper;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public abstract class ViewHolder extends RecyclerView.ViewHolder {
    public interface Factory {
        ViewHolder onCreateViewHolder(ViewGroup parent, int viewType);
    }

    public ViewHolder(View itemView) {
        super(itemView);
        itemView.setTag(this);
    }

    public void onViewAttachedToWindow() {}

    public void onViewDetachedFromWindow() {}

    public void onViewRecycled() {}

    public boolean onBackPressed() { return false; }

    public abstract void bind(List<Item> items, int position);

    public abstract Item getBindingItem();

    public void executeAction(int action, Object data) {}
}
