package com.renvarex.vodrama.base.manager;

/**
 * Callers may pass a lambda, so adding a second abstract method breaks them.
 */
@FunctionalInterface
public interface MessageListener {
    /**
     * 当有消息被投递时回调。
     *
     * @param message 当前消息内容
     */
    void onMessage(ActionMessage message);
}
