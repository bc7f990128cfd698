// Stand-in for VolcEngine playerkit: event 3007, buffering began (type and id pair it with its end).
package com.bytedance.playerkit.player.event;

import com.bytedance.playerkit.utils.event.Event;

public class InfoBufferingStart extends Event {
    public final int bufferingType;
    public final int bufferId;

    public InfoBufferingStart(int bufferingType, int bufferId) {
        super(3007);
        this.bufferingType = bufferingType;
        this.bufferId = bufferId;
    }
}
