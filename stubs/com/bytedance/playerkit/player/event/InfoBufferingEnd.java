// Stand-in for VolcEngine playerkit: event 3008, buffering ended.
package com.bytedance.playerkit.player.event;

import com.bytedance.playerkit.utils.event.Event;

public class InfoBufferingEnd extends Event {
    public final int bufferId;

    public InfoBufferingEnd(int bufferId) { super(3008); this.bufferId = bufferId; }
}
