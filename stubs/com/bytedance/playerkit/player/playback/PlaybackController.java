// Stand-in for VolcEngine playerkit: binds a VideoView to a player taken from a PlayerPool for the view's MediaSource; starts, pauses and stops playback and passes the player's events on to playback listeners.
package com.bytedance.playerkit.player.playback;

import com.bytedance.playerkit.player.Player;
import com.bytedance.playerkit.player.PlayerKit;
import com.bytedance.playerkit.player.source.MediaSource;
import com.bytedance.playerkit.player.utils.ProgressRecorder;
import com.bytedance.playerkit.utils.event.Dispatcher;
import com.bytedance.playerkit.utils.event.Event;

public class PlaybackController {
    private final PlayerPool pool;
    private final Player.Factory factory;
    private final Dispatcher listeners = new Dispatcher();
    private final Dispatcher.EventListener forward = listeners::dispatchEvent;
    private VideoView videoView;
    private Player player;

    public PlaybackController() { this(PlayerPool.DEFAULT, PlayerKit.config().playerFactory); }

    public PlaybackController(PlayerPool pool, Player.Factory factory) {
        this.pool = pool;
        this.factory = factory;
    }

    public void bind(VideoView view) {
        if (videoView == view) return;
        unbind();
        videoView = view;
        if (view != null) view.bindController(this);
    }

    public void unbind() {
        VideoView view = videoView;
        if (view == null) return;
        unbindPlayer();
        videoView = null;
        view.unbindController(this);
    }

    public VideoView videoView() { return videoView; }

    public Player player() { return player; }

    public void addPlaybackListener(Dispatcher.EventListener listener) { listeners.addEventListener(listener); }

    public void removePlaybackListener(Dispatcher.EventListener listener) { listeners.removeEventListener(listener); }

    private void emit(int code) { listeners.dispatchEvent(new Event(code).setOwner(this)); }

    public void startPlayback() {
        MediaSource source = videoView == null ? null : videoView.getDataSource();
        if (source == null) return;
        emit(10002);
        if (player != null && (player.getDataSource() != source || player.isReleased() || player.isError())) {
            unbindPlayer();
        }
        if (player == null) {
            Player p = pool.acquire(source, factory);
            p.setDataSource(source);
            player = p;
            p.addPlayerListener(forward);
            emit(20001);
        }
        if (player.isIDLE()) {
            if (syncProgress(source)) player.setStartTime(ProgressRecorder.getProgress(source.getMediaId()));
            player.setStartWhenPrepared(true);
            player.prepare();
        } else if (!player.isPlaying()) {
            player.start();
        }
    }

    public void pausePlayback() {
        if (player != null) player.pause();
        recordProgress(player);
    }

    private static boolean syncProgress(MediaSource source) {
        return Boolean.TRUE.equals(source.getExtra(VideoView.EXTRA_SYNC_PROGRESS, Boolean.class));
    }

    private static void recordProgress(Player p) {
        MediaSource source = p == null ? null : p.getDataSource();
        if (source == null || !syncProgress(source) || !p.isInPlaybackState()) return;
        ProgressRecorder.recordProgress(source.getMediaId(), p.isCompleted() ? 0 : p.getCurrentPosition());
    }

    public void stopPlayback() {
        emit(10003);
        Player p = player;
        if (p == null) return;
        recordProgress(p);
        unbindPlayer();
        p.release();
        pool.recycle(p);
    }

    public void unbindPlayer() {
        if (player == null) return;
        player.removePlayerListener(forward);
        player = null;
        emit(20002);
    }
}
