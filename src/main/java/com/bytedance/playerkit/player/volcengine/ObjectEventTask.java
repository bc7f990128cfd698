/*
 * Packages a recorder, adapter, index and value for later dispatch to one of three
 * VolcPlayerEventRecorder methods. The kind decides both which method is called and how value is
 * cast.
 */
package com.bytedance.playerkit.player.volcengine;

import com.bytedance.playerkit.player.adapter.PlayerAdapter;

import java.util.List;

public final class ObjectEventTask implements Runnable {
    // Selects which callback run() dispatches to
    public final int kind;
    public final VolcPlayerEventRecorder recorder;
    public final PlayerAdapter adapter;
    public final int index;
    /**
     * Must be a String for kind 0 and a List for kind 1; for any other kind, any object, including
     * null, is accepted.
     */
    public final Object value;

    public ObjectEventTask(VolcPlayerEventRecorder recorder, PlayerAdapter adapter, int index, Object value, int kind) {
        this.kind = kind;
        this.recorder = recorder;
        this.adapter = adapter;
        this.index = index;
        this.value = value;
    }

    @Override
    public final void run() {
        // Kind 2, or any value other than 0 and 1, passes value uncast to recordObjectEvent.
        switch (kind) {
            case 0:
                VolcPlayerEventRecorder.recordStringEvent(recorder, adapter, index, (String) value);
                break;
            case 1:
                VolcPlayerEventRecorder.recordListEvent(recorder, adapter, index, (List) value);
                break;
            default:
                VolcPlayerEventRecorder.recordObjectEvent(recorder, adapter, index, value);
                break;
        }
    }
}
