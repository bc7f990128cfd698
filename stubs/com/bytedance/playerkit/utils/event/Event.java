// Stand-in for VolcEngine playerkit: an event with a code, the object that sent it, and a typed cast.
package com.bytedance.playerkit.utils.event;

public class Event {
    private final int code;
    private Object owner;

    public Event(int code) { this.code = code; }

    public int code() { return code; }

    public Event setOwner(Object owner) { this.owner = owner; return this; }

    public <T> T owner(Class<T> clazz) { return clazz.isInstance(owner) ? clazz.cast(owner) : null; }

    public <T extends Event> T cast(Class<T> clazz) { return clazz.cast(this); }
}
