/*
 * Mutable message holding an action, code, flags and text, plus a static deque of messages and a
 * lock shared by all callers.
 */
package com.renvarex.vodrama.base.manager;

import java.util.ArrayDeque;

/**
 * 动作消息。
 */
public final class ActionMessage {
    public Action action;
    public int code;
    public int flags;
    public String message;

    public static final ArrayDeque<ActionMessage> pool = new ArrayDeque<>(64);
    public static final Object poolLock = new Object();
}
