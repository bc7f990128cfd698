// Stand-in for VolcEngine scenekit: the video's cover image, shown when a source is bound and until the first frame would render.
package com.bytedance.volc.vod.scenekit.ui.video.scene.shortvideo.layer;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bytedance.playerkit.player.playback.PlaybackController;
import com.bytedance.playerkit.player.source.MediaSource;
import com.bytedance.playerkit.utils.event.Dispatcher;
import com.bytedance.playerkit.utils.event.Event;
import com.bytedance.volc.vod.scenekit.ui.video.layer.base.BaseLayer;

public class ShortVideoCoverLayer extends BaseLayer {
    private final boolean fitCenter;
    private final Dispatcher.EventListener listener = this::onPlaybackEvent;

    public ShortVideoCoverLayer(boolean fitCenter) { this.fitCenter = fitCenter; }

    @Override public String tag() { return "cover"; }

    @Override protected View createView(ViewGroup parent) {
        ImageView view = new ImageView(parent.getContext());
        view.setScaleType(fitCenter ? ImageView.ScaleType.FIT_CENTER : ImageView.ScaleType.CENTER_CROP);
        view.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return view;
    }

    @Override public void onVideoViewBindDataSource(MediaSource source) {
        show();
        ImageView view = (ImageView) getView();
        if (view == null) return;
        String cover = source == null ? null : source.getCoverUrl();
        if (cover == null || cover.isEmpty()) view.setImageDrawable(null);
        else Glide.with(view).load(cover).into(view);
    }

    @Override protected void onBindPlaybackController(PlaybackController controller) { controller.addPlaybackListener(listener); }

    @Override protected void onUnbindPlaybackController(PlaybackController controller) { controller.removePlaybackListener(listener); }

    private void onPlaybackEvent(Event event) {
        if (event.code() == 3004) dismiss();
        else if (event.code() == 10003) show();
    }
}
