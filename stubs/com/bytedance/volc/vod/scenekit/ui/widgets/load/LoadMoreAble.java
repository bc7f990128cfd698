// Stand-in for VolcEngine scenekit: load-more callback, asked when the list nears its end.
package com.bytedance.volc.vod.scenekit.ui.widgets.load;

public interface LoadMoreAble {
    interface OnLoadMoreListener {
        void onLoadMore();
    }
}
