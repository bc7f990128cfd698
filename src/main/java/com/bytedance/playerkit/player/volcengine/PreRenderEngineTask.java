/*
 * Pairs a VolcPreRenderSurfaceHolder$1$1 instance with a TTVideoEngine so that one of three static
 * engine callbacks can be invoked later through the Runnable interface.
 */
package com.bytedance.playerkit.player.volcengine;

import com.ss.ttvideoengine.TTVideoEngine;

public final class PreRenderEngineTask implements Runnable {
    // Selects which callback run() dispatches to
    public final int kind;
    public final VolcPreRenderSurfaceHolder$1$1 holder;
    public final TTVideoEngine engine;

    public PreRenderEngineTask(VolcPreRenderSurfaceHolder$1$1 holder, TTVideoEngine engine, int kind) {
        this.kind = kind;
        this.holder = holder;
        this.engine = engine;
    }

    @Override
    public final void run() {
        // Kind 0 goes to onEngineEvent, 1 to onEngineUpdate, and every other value to
        // onEngineChange.
        switch (kind) {
            case 0:
                VolcPreRenderSurfaceHolder$1$1.onEngineEvent(holder, engine);
                break;
            case 1:
                VolcPreRenderSurfaceHolder$1$1.onEngineUpdate(holder, engine);
                break;
            default:
                VolcPreRenderSurfaceHolder$1$1.onEngineChange(holder, engine);
                break;
        }
    }
}
