/*
 * Holds an init callback and a kind so that a later run() hands the callback to one of two static
 * notifiers in VolcPlayerInit.
 */
package com.bytedance.playerkit.player.volcengine;

public final class InitCallbackTask implements Runnable {
    // Selects which callback run() dispatches to
    public final int kind;
    public final VolcPlayerInit.InitCallback callback;

    public InitCallbackTask(VolcPlayerInit.InitCallback callback, int kind) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public final void run() {
        // Only kind 0 reaches notifyInitEvent; any other value goes to notifyInitUpdate.
        switch (kind) {
            case 0:
                VolcPlayerInit.notifyInitEvent(callback);
                break;
            default:
                VolcPlayerInit.notifyInitUpdate(callback);
                break;
        }
    }
}
