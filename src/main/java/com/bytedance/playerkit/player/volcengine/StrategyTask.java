/*
 * Defers either a Getter-based strategy step in VolcEngineStrategy or a player event notification
 * through VolcPlayer.ListenerAdapter. The kind chooses which, and the single target is cast to
 * match.
 */
package com.bytedance.playerkit.player.volcengine;

import com.bytedance.playerkit.utils.Getter;

public final class StrategyTask implements Runnable {
    // Selects which callback run() dispatches to
    public final int kind;
    public final Object target;

    public StrategyTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        // Kinds 0 and 1 need a Getter target; any other kind needs a VolcPlayer, otherwise run()
        // throws ClassCastException.
        switch (kind) {
            case 0:
                VolcEngineStrategy.applyGetterEvent((Getter) target);
                break;
            case 1:
                VolcEngineStrategy.applyGetterUpdate((Getter) target);
                break;
            default:
                VolcPlayer.ListenerAdapter.notifyPlayerEvent((VolcPlayer) target);
                break;
        }
    }
}
