// Stand-in for VolcEngine playerkit: the player contract the app and the playback controller use.
package com.bytedance.playerkit.player;

import com.bytedance.playerkit.player.source.MediaSource;
import com.bytedance.playerkit.utils.event.Dispatcher;

public interface Player {
    int STATE_IDLE = 0, STATE_PREPARING = 1, STATE_PREPARED = 2, STATE_STARTED = 3, STATE_PAUSED = 4,
            STATE_COMPLETED = 5, STATE_ERROR = 6, STATE_RELEASED = 7;

    interface Factory {
        Player create(MediaSource source);
    }

    void addPlayerListener(Dispatcher.EventListener listener);
    void removePlayerListener(Dispatcher.EventListener listener);
    void setDataSource(MediaSource source);
    MediaSource getDataSource();
    void setStartWhenPrepared(boolean startWhenPrepared);
    void setStartTime(long startTime);
    void prepare();
    void start();
    void pause();
    void seekTo(long position);
    void release();
    boolean isIDLE();
    boolean isPlaying();
    boolean isPaused();
    boolean isCompleted();
    boolean isError();
    boolean isReleased();
    boolean isInPlaybackState();
    long getCurrentPosition();
    long getDuration();
    int getBufferedPercentage();
    void setSpeed(float speed);
    float getSpeed();
    void setLooping(boolean looping);
    boolean isLooping();
    int getVideoWidth();
    int getVideoHeight();
}
