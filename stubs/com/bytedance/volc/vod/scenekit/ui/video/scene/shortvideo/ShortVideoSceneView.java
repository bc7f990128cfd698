// Stand-in for VolcEngine scenekit: the short-video scene, a ShortVideoPageView inside a SwipeRefreshLayout with pull-to-refresh and a load-more request when the second-last page is reached.
package com.bytedance.volc.vod.scenekit.ui.video.scene.shortvideo;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bytedance.playerkit.player.playback.VideoLayer;
import com.bytedance.playerkit.player.playback.VideoLayerHost;
import com.bytedance.playerkit.player.playback.VideoView;
import com.bytedance.volc.vod.scenekit.ui.video.viewholder.VideoViewHolder;
import com.bytedance.volc.vod.scenekit.ui.widgets.adatper.ViewHolder;
import com.bytedance.volc.vod.scenekit.ui.widgets.load.LoadMoreAble;
import com.bytedance.volc.vod.scenekit.ui.widgets.load.RefreshAble;

public class ShortVideoSceneView extends FrameLayout {
    private final SwipeRefreshLayout refreshLayout;
    private final ShortVideoPageView pageView;
    private LoadMoreAble.OnLoadMoreListener loadMoreListener;
    private boolean loadMoreEnabled, loadingMore;

    public ShortVideoSceneView(Context context) { this(context, null); }

    public ShortVideoSceneView(Context context, AttributeSet attrs) {
        super(context, attrs);
        refreshLayout = new SwipeRefreshLayout(context);
        pageView = new ShortVideoPageView(context);
        refreshLayout.addView(pageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(refreshLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        refreshLayout.setEnabled(false);
        pageView.onPageSelectedHook = this::maybeLoadMore;
    }

    public ShortVideoPageView pageView() { return pageView; }

    public SwipeRefreshLayout refreshLayout() { return refreshLayout; }

    public void setOnRefreshListener(RefreshAble.OnRefreshListener listener) {
        refreshLayout.setEnabled(listener != null);
        refreshLayout.setOnRefreshListener(listener == null ? null : listener::onRefresh);
    }

    public void showRefreshing() { refreshLayout.setRefreshing(true); }

    public void dismissRefreshing() { refreshLayout.setRefreshing(false); }

    public void setOnLoadMoreListener(LoadMoreAble.OnLoadMoreListener listener) { loadMoreListener = listener; }

    public void setLoadMoreEnabled(boolean enabled) { loadMoreEnabled = enabled; }

    public boolean isLoadingMore() { return loadingMore; }

    public void dismissLoadingMore() { loadingMore = false; }

    private void maybeLoadMore() {
        if (!loadMoreEnabled || loadingMore || loadMoreListener == null) return;
        if (pageView.getCurrentItem() < pageView.getItemCount() - 2) return;
        loadingMore = true;
        loadMoreListener.onLoadMore();
    }

    public VideoViewHolder getCurrentVideoHolder() { return pageView.currentVideoHolder(); }

    public VideoView getCurrentVideoView() {
        VideoViewHolder holder = getCurrentVideoHolder();
        return holder == null ? null : holder.videoView();
    }

    public <T extends VideoLayer> T findCurrentLayer(Class<T> clazz) {
        VideoView view = getCurrentVideoView();
        VideoLayerHost host = view == null ? null : view.layerHost();
        return host == null ? null : host.findLayer(clazz);
    }

    public boolean onBackPressed() {
        ViewHolder holder = pageView.getCurrentViewHolder();
        return holder != null && holder.onBackPressed();
    }
}
