// Stand-in for VolcEngine playerkit: event 3009, the buffered percentage changed.
package com.bytedance.playerkit.player.event;

import com.bytedance.playerkit.utils.event.Event;

public class InfoBufferingUpdate extends Event {
    public final int percent;

    public InfoBufferingUpdate(int percent) { super(3009); this.percent = percent; }
}
