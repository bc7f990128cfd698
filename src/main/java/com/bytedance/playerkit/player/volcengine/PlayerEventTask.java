/*
 * Defers a recorder call that takes only the recorder and a player adapter. run() picks one of
 * three static VolcPlayerEventRecorder methods by kind. Because all fields are final, the same
 * task can be run repeatedly with identical arguments.
 */
package com.bytedance.playerkit.player.volcengine;

import com.bytedance.playerkit.player.adapter.PlayerAdapter;

public final class PlayerEventTask implements Runnable {
    // Selects which callback run() dispatches to
    public final int kind;
    public final VolcPlayerEventRecorder recorder;
    public final PlayerAdapter adapter;

    public PlayerEventTask(VolcPlayerEventRecorder recorder, PlayerAdapter adapter, int kind) {
        this.kind = kind;
        this.recorder = recorder;
        this.adapter = adapter;
    }

    @Override
    public final void run() {
        // Kind 0 maps to recordAdapterEvent, 1 to recordAdapterUpdate, and anything else to
        // recordAdapterChange.
        switch (kind) {
            case 0:
                VolcPlayerEventRecorder.recordAdapterEvent(recorder, adapter);
                break;
            case 1:
                VolcPlayerEventRecorder.recordAdapterUpdate(recorder, adapter);
                break;
            default:
                VolcPlayerEventRecorder.recordAdapterChange(recorder, adapter);
                break;
        }
    }
}
