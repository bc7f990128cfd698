/*
 * Stores a long time value with a recorder and an adapter, and when run hands it to one of three
 * VolcPlayerEventRecorder methods chosen by kind.
 */
package com.bytedance.playerkit.player.volcengine;

import com.bytedance.playerkit.player.adapter.PlayerAdapter;

public final class TimeEventTask implements Runnable {
    // Selects which callback run() dispatches to
    public final int kind;
    public final VolcPlayerEventRecorder recorder;
    public final PlayerAdapter adapter;
    /**
     * Kept as a long and passed through unchanged, so no narrowing happens between the constructor
     * and the recorder.
     */
    public final long time;

    public TimeEventTask(VolcPlayerEventRecorder recorder, PlayerAdapter adapter, long time, int kind) {
        this.kind = kind;
        this.recorder = recorder;
        this.adapter = adapter;
        this.time = time;
    }

    @Override
    public final void run() {
        // Kind 0 selects recordTimeEvent, 1 selects recordTimeUpdate, and other values select
        // recordTimeChange.
        switch (kind) {
            case 0:
                VolcPlayerEventRecorder.recordTimeEvent(recorder, adapter, time);
                break;
            case 1:
                VolcPlayerEventRecorder.recordTimeUpdate(recorder, adapter, time);
                break;
            default:
                VolcPlayerEventRecorder.recordTimeChange(recorder, adapter, time);
                break;
        }
    }
}
