// Stand-in for VolcEngine playerkit: event 2009, the player failed with an error.
package com.bytedance.playerkit.player.event;

import com.bytedance.playerkit.player.PlayerException;
import com.bytedance.playerkit.utils.event.Event;

public class StateError extends Event {
    public final PlayerException e;

    public StateError(PlayerException e) { super(2009); this.e = e; }
}
