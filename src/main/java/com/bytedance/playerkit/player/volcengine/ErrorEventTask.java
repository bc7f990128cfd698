/*
 * Wraps one exception report for a player adapter as a Runnable so it can be queued and replayed
 * later. The constructor captures the recorder, adapter, exception and kind in final fields. run()
 * forwards them unchanged to one of two static VolcPlayerEventRecorder methods.
 */
package com.bytedance.playerkit.player.volcengine;

import com.bytedance.playerkit.player.PlayerException;
import com.bytedance.playerkit.player.adapter.PlayerAdapter;

public final class ErrorEventTask implements Runnable {
    // Selects which callback run() dispatches to
    public final int kind;
    public final VolcPlayerEventRecorder recorder;
    public final PlayerAdapter adapter;
    public final PlayerException exception;

    public ErrorEventTask(VolcPlayerEventRecorder recorder, PlayerAdapter adapter, PlayerException exception, int kind) {
        this.kind = kind;
        this.recorder = recorder;
        this.adapter = adapter;
        this.exception = exception;
    }

    @Override
    public final void run() {
        // Kind 0 calls recordExceptionEvent; every other value, such as 1 or -1, falls through to
        // recordExceptionUpdate.
        switch (kind) {
            case 0:
                VolcPlayerEventRecorder.recordExceptionEvent(recorder, adapter, exception);
                break;
            default:
                VolcPlayerEventRecorder.recordExceptionUpdate(recorder, adapter, exception);
                break;
        }
    }
}
