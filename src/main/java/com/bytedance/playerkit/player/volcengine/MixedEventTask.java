/*
 * Carries three untyped references and a kind. run() casts them to the types the chosen callback
 * needs: a recorder list update, a recorder subtitle text, or an engine error on
 * VolcPreRenderSurfaceHolder$1$1.
 */
package com.bytedance.playerkit.player.volcengine;

import com.bytedance.playerkit.player.adapter.PlayerAdapter;
import com.bytedance.playerkit.player.source.SubtitleText;
import com.ss.ttvideoengine.TTVideoEngine;

import java.util.List;

public final class MixedEventTask implements Runnable {
    // Selects which callback run() dispatches to
    public final int kind;
    /**
     * Its runtime type must match the kind: VolcPlayerEventRecorder for kinds 0 and 1, and
     * VolcPreRenderSurfaceHolder$1$1 for any other kind.
     */
    public final Object owner;
    public final Object target;
    public final Object payload;

    public MixedEventTask(Object owner, Object target, int kind, Object payload) {
        this.kind = kind;
        this.owner = owner;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        // The casts happen only inside run(), so a mismatched object shows up as a
        // ClassCastException when the task runs, not when it is built; a null reference passes any
        // cast.
        switch (kind) {
            case 0:
                VolcPlayerEventRecorder.recordListUpdate((VolcPlayerEventRecorder) owner, (PlayerAdapter) target, (List) payload);
                break;
            case 1:
                VolcPlayerEventRecorder.recordSubtitleText((VolcPlayerEventRecorder) owner, (PlayerAdapter) target, (SubtitleText) payload);
                break;
            default:
                VolcPreRenderSurfaceHolder$1$1.onEngineError((VolcPreRenderSurfaceHolder$1$1) owner, (TTVideoEngine) target, (com.ss.ttvideoengine.utils.Error) payload);
                break;
        }
    }
}
