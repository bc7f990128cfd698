// Stand-in for VolcEngine scenekit: a page holder with a VideoView; actions 0/1/2 play, stop and pause it, a holder leaving the window stops its playback; finds its view's layers and tells whether it is paused.
package com.bytedance.volc.vod.scenekit.ui.video.viewholder;

import android.view.View;

import com.bytedance.playerkit.player.Player;
import com.bytedance.playerkit.player.playback.VideoLayer;
import com.bytedance.playerkit.player.playback.VideoLayerHost;
import com.bytedance.playerkit.player.playback.VideoView;
import com.bytedance.volc.vod.scenekit.ui.widgets.adatper.ViewHolder;

public abstract class VideoViewHolder extends ViewHolder {
    public VideoViewHolder(View itemView) { super(itemView); }

    public abstract VideoView videoView();

    public <T extends VideoLayer> T findLayer(Class<T> clazz) {
        VideoView v = videoView();
        VideoLayerHost host = v == null ? null : v.layerHost();
        return host == null ? null : host.findLayer(clazz);
    }

    public boolean isPaused() {
        VideoView v = videoView();
        Player p = v == null ? null : v.player();
        return p != null && (p.isPaused() || (!p.isLooping() && p.isCompleted()));
    }

    @Override public void onViewDetachedFromWindow() { stop(); }

    @Override public void onViewRecycled() { stop(); }

    private void stop() {
        VideoView v = videoView();
        if (v != null && v.player() != null) v.stopPlayback();
    }

    @Override public boolean onBackPressed() {
        VideoView v = videoView();
        VideoLayerHost host = v == null ? null : v.layerHost();
        return host != null && host.onBackPressed();
    }

    @Override public void executeAction(int action, Object data) {
        VideoView v = videoView();
        if (v == null) return;
        if (action == 0) v.startPlayback();
        else if (action == 1) stop();
        else if (action == 2 && v.player() != null) v.pausePlayback();
    }
}
