// Stand-in for VolcEngine playerkit: a player that decodes nothing but keeps real state (prepared on the main looper, position = uptime x speed, completes at the track's duration or 60 s, StateError without a url).
package com.bytedance.playerkit.player;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.bytedance.playerkit.player.event.ActionSetSpeed;
import com.bytedance.playerkit.player.event.InfoBufferingUpdate;
import com.bytedance.playerkit.player.event.InfoProgressUpdate;
import com.bytedance.playerkit.player.event.StateError;
import com.bytedance.playerkit.player.source.MediaSource;
import com.bytedance.playerkit.player.source.Track;
import com.bytedance.playerkit.utils.event.Dispatcher;
import com.bytedance.playerkit.utils.event.Event;

/**
 * Imitates a player that decodes and draws nothing, unlike a real playerkit player, which loads
 * and renders the media: the position is only a clock, basePosition plus the uptime elapsed since
 * startedAt times speed, so 4 s after a start from 10 000 at speed 1.5 it reads 16 000.
 */
public class ClockPlayer implements Player {
    public static final long DEFAULT_DURATION = 60_000L;
    private static final long TICK_MS = 500L;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Dispatcher dispatcher = new Dispatcher();
    private final Runnable tick = this::onTick;
    private MediaSource source;
    private int state = STATE_IDLE;
    private long basePosition, startedAt;
    private float speed = 1f;
    private boolean looping, startWhenPrepared, rendered;

    public ClockPlayer(MediaSource source) { this.source = source; }

    private void emit(Event event) { dispatcher.dispatchEvent(event.setOwner(this)); }

    private void moveTo(int newState, int code) { state = newState; emit(new Event(code)); }

    @Override public void addPlayerListener(Dispatcher.EventListener l) { dispatcher.addEventListener(l); }
    @Override public void removePlayerListener(Dispatcher.EventListener l) { dispatcher.removeEventListener(l); }
    @Override public void setDataSource(MediaSource source) { this.source = source; }
    @Override public MediaSource getDataSource() { return source; }
    @Override public void setStartWhenPrepared(boolean b) { startWhenPrepared = b; }

    @Override public void setStartTime(long startTime) { if (state == STATE_IDLE) basePosition = Math.max(0, startTime); }

    @Override public void prepare() {
        if (state != STATE_IDLE) return;
        moveTo(STATE_PREPARING, 2002);
        handler.post(() -> {
            if (state != STATE_PREPARING) return;
            Track t = videoTrack();
            // Preparing only checks that the first track of type 1 has a non-empty url and opens
            // no connection, so any such url prepares on the next main-looper turn.
            if (t == null || t.getUrl() == null || t.getUrl().isEmpty()) {
                state = STATE_ERROR;
                emit(new StateError(new PlayerException(-1, "no playable url")));
                return;
            }
            moveTo(STATE_PREPARED, 2003);
            emit(new InfoBufferingUpdate(100));
            if (startWhenPrepared) start();
        });
    }

    @Override public void start() {
        if (state == STATE_PREPARING) { startWhenPrepared = true; return; }
        if (state != STATE_PREPARED && state != STATE_PAUSED && state != STATE_COMPLETED) return;
        emit(new Event(1003));
        if (state == STATE_COMPLETED && basePosition >= getDuration()) basePosition = 0;
        startedAt = SystemClock.uptimeMillis();
        moveTo(STATE_STARTED, 2004);
        if (!rendered) { rendered = true; emit(new Event(3004)); }
        handler.removeCallbacks(tick);
        handler.postDelayed(tick, TICK_MS);
    }

    @Override public void pause() {
        if (state != STATE_STARTED) return;
        emit(new Event(1004));
        basePosition = getCurrentPosition();
        handler.removeCallbacks(tick);
        moveTo(STATE_PAUSED, 2005);
    }

    @Override public void seekTo(long position) {
        if (!isInPlaybackState()) return;
        emit(new Event(1007));
        basePosition = Math.max(0, Math.min(position, getDuration()));
        startedAt = SystemClock.uptimeMillis();
        emit(new Event(3011));
    }

    @Override public void release() {
        if (state == STATE_RELEASED) return;
        handler.removeCallbacksAndMessages(null);
        emit(new Event(1006));
        moveTo(STATE_RELEASED, 2007);
    }

    private void onTick() {
        if (state != STATE_STARTED) return;
        long position = getCurrentPosition(), duration = getDuration();
        emit(new InfoProgressUpdate(position, duration));
        if (position >= duration) {
            if (looping) {
                basePosition = 0;
                startedAt = SystemClock.uptimeMillis();
            } else {
                basePosition = duration;
                moveTo(STATE_COMPLETED, 2008);
                return;
            }
        }
        long left = (long) ((duration - getCurrentPosition()) / speed);
        handler.postDelayed(tick, Math.max(1, Math.min(TICK_MS, left)));
    }

    @Override public boolean isIDLE() { return state == STATE_IDLE; }
    @Override public boolean isPlaying() { return state == STATE_STARTED; }
    @Override public boolean isPaused() { return state == STATE_PAUSED; }
    @Override public boolean isCompleted() { return state == STATE_COMPLETED; }
    @Override public boolean isError() { return state == STATE_ERROR; }
    @Override public boolean isReleased() { return state == STATE_RELEASED; }

    @Override public boolean isInPlaybackState() {
        return state == STATE_PREPARED || state == STATE_STARTED || state == STATE_PAUSED || state == STATE_COMPLETED;
    }

    @Override public long getCurrentPosition() {
        if (state != STATE_STARTED) return basePosition;
        long run = (long) ((SystemClock.uptimeMillis() - startedAt) * speed);
        return Math.min(getDuration(), basePosition + run);
    }

    @Override public long getDuration() {
        Track t = videoTrack();
        // Without a positive track duration this stub plays for a fixed 60 000 ms rather than for
        // a length read from the media.
        return t != null && t.getDuration() > 0 ? t.getDuration() : DEFAULT_DURATION;
    }

    @Override public int getBufferedPercentage() { return isInPlaybackState() ? 100 : 0; }

    @Override public void setSpeed(float speed) {
        if (speed <= 0) return;
        basePosition = getCurrentPosition();
        startedAt = SystemClock.uptimeMillis();
        this.speed = speed;
        emit(new ActionSetSpeed(speed));
    }

    @Override public float getSpeed() { return speed; }
    @Override public void setLooping(boolean looping) { this.looping = looping; }
    @Override public boolean isLooping() { return looping; }

    private Track videoTrack() {
        if (source == null || source.getTracks() == null) return null;
        for (Track t : source.getTracks()) if (t.getTrackType() == 1) return t;
        return null;
    }

    @Override public int getVideoWidth() { Track t = videoTrack(); return t == null ? 0 : t.getVideoWidth(); }
    @Override public int getVideoHeight() { Track t = videoTrack(); return t == null ? 0 : t.getVideoHeight(); }
}
