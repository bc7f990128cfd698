// Stand-in for VolcEngine playerkit: holds a VideoView's layers in order, over a FrameLayout laid on the view; shown layers put their views into it in layer order. Passes view, controller and source changes to them.
package com.bytedance.playerkit.player.playback;

import android.content.Context;
import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.playerkit.player.source.MediaSource;

import java.util.ArrayList;
import java.util.List;

public class VideoLayerHost {
    private final FrameLayout hostView;
    private final List<VideoLayer> layers = new ArrayList<>();
    private VideoView videoView;

    public VideoLayerHost(Context context) { hostView = new FrameLayout(context); }

    public ViewGroup hostView() { return hostView; }

    public VideoView videoView() { return videoView; }

    public void addLayer(VideoLayer layer) {
        if (layer == null || layers.contains(layer)) return;
        layers.add(layer);
        layer.bindLayerHost(this);
    }

    public <T extends VideoLayer> T findLayer(Class<T> clazz) {
        for (VideoLayer l : layers) if (clazz.isInstance(l)) return clazz.cast(l);
        return null;
    }

    public <T extends VideoLayer> T findLayer(String tag) {
        for (VideoLayer l : layers) if (tag != null && tag.equals(l.tag())) return (T) l;
        return null;
    }

    public void attachToVideoView(VideoView view) {
        if (videoView == view) return;
        videoView = view;
        view.setLayerHost(this);
        if (hostView.getParent() == null) {
            view.addView(hostView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        for (VideoLayer l : new ArrayList<>(layers)) l.bindVideoView(view);
    }

    public List<VideoLayer> layers() { return new ArrayList<>(layers); }

    public boolean onBackPressed() {
        VideoLayer best = null;
        for (VideoLayer l : layers) {
            if (l.isShowing() && (best == null || l.backPressedPriority() > best.backPressedPriority())) best = l;
        }
        for (int i = layers.size() - 1; i >= 0; i--) {
            VideoLayer l = layers.get(i);
            if (l == best && l.onBackPressed()) return true;
        }
        for (int i = layers.size() - 1; i >= 0; i--) {
            VideoLayer l = layers.get(i);
            if (l != best && l.isShowing() && l.onBackPressed()) return true;
        }
        return false;
    }

    int indexOfLayerView(VideoLayer layer) {
        View v = layer.getView();
        return v == null ? -1 : hostView.indexOfChild(v);
    }

    void addLayerView(VideoLayer layer) {
        View v = layer.getView();
        if (v == null || v.getParent() == hostView) return;
        if (v.getParent() instanceof ViewGroup) ((ViewGroup) v.getParent()).removeView(v);
        int index = 0;
        for (VideoLayer l : layers) {
            if (l == layer) break;
            if (indexOfLayerView(l) >= 0) index++;
        }
        hostView.addView(v, index);
    }

    void removeLayerView(VideoLayer layer) {
        View v = layer.getView();
        if (v != null && v.getParent() == hostView) hostView.removeView(v);
    }

    void dispatchBindController(PlaybackController c) { for (VideoLayer l : new ArrayList<>(layers)) l.onBindPlaybackController(c); }

    void dispatchUnbindController(PlaybackController c) { for (VideoLayer l : new ArrayList<>(layers)) l.onUnbindPlaybackController(c); }

    void dispatchBindDataSource(MediaSource s) { for (VideoLayer l : new ArrayList<>(layers)) l.onVideoViewBindDataSource(s); }

    void dispatchConfigurationChanged(Configuration c) { for (VideoLayer l : new ArrayList<>(layers)) l.onConfigurationChanged(c); }

    void dispatchPlaySceneChanged(int o, int n) { for (VideoLayer l : new ArrayList<>(layers)) l.onVideoViewPlaySceneChanged(o, n); }
}
