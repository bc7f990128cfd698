/*
 * Bundles two ints with a recorder and an adapter into a Runnable. run() passes the ints in
 * constructor order, first then second, to one of two static VolcPlayerEventRecorder methods, so
 * they must be given in the order the recorder expects.
 */
package com.bytedance.playerkit.player.volcengine;

import com.bytedance.playerkit.player.adapter.PlayerAdapter;

public final class IntPairEventTask implements Runnable {
    // Selects which callback run() dispatches to
    public final int kind;
    public final VolcPlayerEventRecorder recorder;
    public final PlayerAdapter adapter;
    public final int firstValue;
    public final int secondValue;

    public IntPairEventTask(VolcPlayerEventRecorder recorder, PlayerAdapter adapter, int firstValue, int secondValue, int kind) {
        this.kind = kind;
        this.recorder = recorder;
        this.adapter = adapter;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
    }

    @Override
    public final void run() {
        // Kind 0 selects recordIntPairEvent; all other kinds select recordIntPairChange.
        switch (kind) {
            case 0:
                VolcPlayerEventRecorder.recordIntPairEvent(recorder, adapter, firstValue, secondValue);
                break;
            default:
                VolcPlayerEventRecorder.recordIntPairChange(recorder, adapter, firstValue, secondValue);
                break;
        }
    }
}
