// Stand-in for VolcEngine playerkit: event 1009, the player's speed was set.
package com.bytedance.playerkit.player.event;

import com.bytedance.playerkit.utils.event.Event;

public class ActionSetSpeed extends Event {
    public final float speed;

    public ActionSetSpeed(float speed) { super(1009); this.speed = speed; }
}
