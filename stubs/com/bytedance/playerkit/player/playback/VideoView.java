// Stand-in for VolcEngine playerkit: the FrameLayout a video shows in; holds its MediaSource, its layer host and the PlaybackController bound to it, and lets interceptors veto startPlayback().
package com.bytedance.playerkit.player.playback;

import android.content.Context;
import android.widget.FrameLayout;

import com.bytedance.playerkit.player.Player;
import com.bytedance.playerkit.player.source.MediaSource;

import android.content.res.Configuration;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;

import java.util.ArrayList;
import java.util.TreeMap;

public class VideoView extends FrameLayout {
    public static final String EXTRA_SYNC_PROGRESS = "extra_sync_progress";

    /** The SDK's own view-click hook (DispatchingClickListener kind 0); the stand-in does nothing. */
    public static void onViewClicked(VideoView videoView, View v) {}

    public interface VideoViewPlaybackActionInterceptor {
        default String onVideoViewInterceptStartPlayback(VideoView videoView) { return null; }

        default void onVideoViewStartPlaybackIntercepted(VideoView videoView, String reason) {}
    }

    private final TreeMap<Integer, VideoViewPlaybackActionInterceptor> interceptors = new TreeMap<>();
    private PlaybackController controller;
    private VideoLayerHost layerHost;
    private MediaSource dataSource;
    private int displayMode, playScene;
    private View displayView;

    public VideoView(Context context) { super(context); }

    void bindController(PlaybackController c) {
        controller = c;
        if (layerHost != null) layerHost.dispatchBindController(c);
    }

    void unbindController(PlaybackController c) {
        if (controller != c) return;
        if (layerHost != null) layerHost.dispatchUnbindController(c);
        controller = null;
    }

    void setLayerHost(VideoLayerHost host) { layerHost = host; }

    public VideoLayerHost layerHost() { return layerHost; }

    public PlaybackController controller() { return controller; }

    public Player player() { return controller == null ? null : controller.player(); }

    public void bindDataSource(MediaSource source) {
        dataSource = source;
        if (layerHost != null) layerHost.dispatchBindDataSource(source);
    }

    public MediaSource getDataSource() { return dataSource; }

    public void addPlaybackInterceptor(int key, VideoViewPlaybackActionInterceptor i) { interceptors.put(key, i); }

    public void removePlaybackInterceptor(int key, VideoViewPlaybackActionInterceptor i) { interceptors.remove(key, i); }

    public void startPlayback() {
        for (VideoViewPlaybackActionInterceptor i : new ArrayList<>(interceptors.values())) {
            String reason = i.onVideoViewInterceptStartPlayback(this);
            if (reason != null) {
                i.onVideoViewStartPlaybackIntercepted(this, reason);
                return;
            }
        }
        if (controller != null) controller.startPlayback();
    }

    public void pausePlayback() { if (controller != null) controller.pausePlayback(); }

    public void stopPlayback() { if (controller != null) controller.stopPlayback(); }

    public void setDisplayMode(int mode) { displayMode = mode; }

    public int getDisplayMode() { return displayMode; }

    public void selectDisplayView(int type) {
        if (displayView != null) removeView(displayView);
        displayView = type == 0 ? new TextureView(getContext()) : new SurfaceView(getContext());
        addView(displayView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public View getDisplayView() { return displayView; }

    @Override protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (layerHost != null) layerHost.dispatchConfigurationChanged(newConfig);
    }

    public void setPlayScene(int scene) {
        int old = playScene;
        playScene = scene;
        if (old != scene && layerHost != null) layerHost.dispatchPlaySceneChanged(old, scene);
    }

    public int getPlayScene() { return playScene; }
}
