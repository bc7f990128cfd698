// Stand-in for VolcEngine scenekit: pull-to-refresh callback.
package com.bytedance.volc.vod.scenekit.ui.widgets.load;

public interface RefreshAble {
    interface OnRefreshListener {
        void onRefresh();
    }
}
