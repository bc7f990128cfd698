// Stand-in for VolcEngine scenekit: a layer that hears its controller's playback events.
package com.bytedance.volc.vod.scenekit.ui.video.layer;

import com.bytedance.playerkit.player.playback.PlaybackController;
import com.bytedance.playerkit.utils.event.Dispatcher;
import com.bytedance.playerkit.utils.event.Event;
import com.bytedance.volc.vod.scenekit.ui.video.layer.base.BaseLayer;

abstract class PlaybackEventLayer extends BaseLayer {
    private final Dispatcher.EventListener listener = this::onPlaybackEvent;

    protected abstract void onPlaybackEvent(Event event);

    @Override protected void onBindPlaybackController(PlaybackController controller) { controller.addPlaybackListener(listener); }

    @Override protected void onUnbindPlaybackController(PlaybackController controller) { controller.removePlaybackListener(listener); }
}
