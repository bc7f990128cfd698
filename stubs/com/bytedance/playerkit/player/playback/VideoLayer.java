// Stand-in for VolcEngine playerkit: one layer of a VideoLayerHost; its view is made lazily by createView on the first show() and added to the host's view; hooks tell it of its VideoView, controller and source.
package com.bytedance.playerkit.player.playback;

import android.content.Context;
import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.bytedance.playerkit.player.Player;
import com.bytedance.playerkit.player.source.MediaSource;

public abstract class VideoLayer {
    private View layerView;
    private VideoLayerHost layerHost;

    void bindLayerHost(VideoLayerHost host) {
        layerHost = host;
        if (host.videoView() != null) bindVideoView(host.videoView());
    }

    void bindVideoView(VideoView view) {
        onBindVideoView(view);
        if (view.controller() != null) onBindPlaybackController(view.controller());
    }

    protected void onBindVideoView(VideoView videoView) {}
    protected void onUnBindVideoView(VideoView videoView) {}
    protected void onBindPlaybackController(PlaybackController controller) {}
    protected void onUnbindPlaybackController(PlaybackController controller) {}
    public void onVideoViewBindDataSource(MediaSource source) {}
    public void onVideoViewPlaySceneChanged(int fromScene, int toScene) {}
    public void onConfigurationChanged(Configuration newConfig) {}

    public int backPressedPriority() { return 0; }

    public boolean onBackPressed() { return false; }

    public abstract String tag();

    protected abstract View createView(ViewGroup parent);

    public final View getView() { return layerView; }

    public final View createView() {
        if (layerView == null && layerHost != null) layerView = createView(layerHost.hostView());
        return layerView;
    }

    public final Context context() {
        if (layerView != null) return layerView.getContext();
        return layerHost == null ? null : layerHost.hostView().getContext();
    }

    public final FragmentActivity activity() {
        Context c = context();
        return c instanceof FragmentActivity ? (FragmentActivity) c : null;
    }

    public final VideoLayerHost layerHost() { return layerHost; }

    public final VideoView videoView() { return layerHost == null ? null : layerHost.videoView(); }

    public final int playScene() { VideoView v = videoView(); return v == null ? -1 : v.getPlayScene(); }

    public final PlaybackController controller() { VideoView v = videoView(); return v == null ? null : v.controller(); }

    public final Player player() { PlaybackController c = controller(); return c == null ? null : c.player(); }

    public final MediaSource dataSource() { VideoView v = videoView(); return v == null ? null : v.getDataSource(); }

    public final void startPlayback() { VideoView v = videoView(); if (v != null) v.startPlayback(); }

    public final void stopPlayback() { VideoView v = videoView(); if (v != null) v.stopPlayback(); }

    public void show() {
        if (isShowing() || layerHost == null) return;
        View v = createView();
        layerHost.addLayerView(this);
        if (v != null && v.getVisibility() != View.VISIBLE) v.setVisibility(View.VISIBLE);
    }

    public void dismiss() {
        if (layerHost != null) layerHost.removeLayerView(this);
    }

    public void hide() {
        if (isShowing()) layerView.setVisibility(View.GONE);
    }

    public final boolean isShowing() {
        return layerView != null && layerView.getVisibility() == View.VISIBLE && layerHost != null
                && layerHost.indexOfLayerView(this) >= 0;
    }
}
