/*
 * Captures a subtitle switch, as a previous and a current Subtitle, together with the recorder and
 * adapter, and replays it to VolcPlayerEventRecorder when run. The pair is passed in the order it
 * was given, so swapping the constructor arguments would report the switch backwards.
 */
package com.bytedance.playerkit.player.volcengine;

import com.bytedance.playerkit.player.adapter.PlayerAdapter;
import com.bytedance.playerkit.player.source.Subtitle;

public final class SubtitleChangeTask implements Runnable {
    // Selects which callback run() dispatches to
    public final int kind;
    public final VolcPlayerEventRecorder recorder;
    public final PlayerAdapter adapter;
    public final Subtitle previousSubtitle;
    public final Subtitle currentSubtitle;

    public SubtitleChangeTask(VolcPlayerEventRecorder recorder, PlayerAdapter adapter, Subtitle previousSubtitle, Subtitle currentSubtitle, int kind) {
        this.kind = kind;
        this.recorder = recorder;
        this.adapter = adapter;
        this.previousSubtitle = previousSubtitle;
        this.currentSubtitle = currentSubtitle;
    }

    @Override
    public final void run() {
        // Kind 0 calls recordSubtitleEvent; any other kind calls recordSubtitleChange with the
        // same four arguments.
        switch (kind) {
            case 0:
                VolcPlayerEventRecorder.recordSubtitleEvent(recorder, adapter, previousSubtitle, currentSubtitle);
                break;
            default:
                VolcPlayerEventRecorder.recordSubtitleChange(recorder, adapter, previousSubtitle, currentSubtitle);
                break;
        }
    }
}
