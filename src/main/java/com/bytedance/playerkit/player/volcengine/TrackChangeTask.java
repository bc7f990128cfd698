/*
 * Holds an index and a previous/current Track pair with the recorder and adapter, and replays them
 * in that order to VolcPlayerEventRecorder when run. The kind chooses between the event call and
 * the change call.
 */
package com.bytedance.playerkit.player.volcengine;

import com.bytedance.playerkit.player.adapter.PlayerAdapter;
import com.bytedance.playerkit.player.source.Track;

public final class TrackChangeTask implements Runnable {
    // Selects which callback run() dispatches to
    public final int kind;
    public final VolcPlayerEventRecorder recorder;
    public final PlayerAdapter adapter;
    /**
     * Passed untouched, alongside both tracks, to whichever recorder method the kind selects.
     */
    public final int index;
    public final Track previousTrack;
    public final Track currentTrack;

    public TrackChangeTask(VolcPlayerEventRecorder recorder, PlayerAdapter adapter, int index, Track previousTrack, Track currentTrack, int kind) {
        this.kind = kind;
        this.recorder = recorder;
        this.adapter = adapter;
        this.index = index;
        this.previousTrack = previousTrack;
        this.currentTrack = currentTrack;
    }

    @Override
    public final void run() {
        // Kind 0 reaches recordTrackEvent; every other value reaches recordTrackChange.
        switch (kind) {
            case 0:
                VolcPlayerEventRecorder.recordTrackEvent(recorder, adapter, index, previousTrack, currentTrack);
                break;
            default:
                VolcPlayerEventRecorder.recordTrackChange(recorder, adapter, index, previousTrack, currentTrack);
                break;
        }
    }
}
