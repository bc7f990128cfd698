/*
 * Broadcasts like and favorite actions to every registered listener. dispatch takes an
 * ActionMessage from a shared pool or makes one, fills it, passes it to each listener, then
 * resetState clears it and returns it to the pool. Listeners are keyed by hash code and also
 * grouped by drama id.
 */
package com.renvarex.vodrama.base.manager

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArraySet
import kotlin.LazyThreadSafetyMode

class LikeFavoriteStateManager {

    companion object {
        val instance: LikeFavoriteStateManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            LikeFavoriteStateManager()
        }
    }

    // 用于存储所有订阅者（观察者）
    val listeners: MutableMap<Int, MessageListener> = ConcurrentHashMap()
    /**
     * Drama id to listener ids; dispatch does not consult it, so every listener gets every
     * message.
     */
    private val listenersByDrama: MutableMap<String, CopyOnWriteArraySet<Int>> = ConcurrentHashMap()

    // 发送消息
    internal fun dispatch(code: Int, dramaId: String, action: Action, flags: Int) {

        // 优先复用消息池中的对象
        val msg = (synchronized(ActionMessage.poolLock) {
            // Taken under poolLock; an empty pool yields null and a new ActionMessage is made.
            ActionMessage.pool.pollFirst()
        } ?: ActionMessage()).apply {
            this.code = code
            this.message = dramaId
            this.action = action
            this.flags = flags
        }

        // The message is reset and pooled after the loop even if a listener throws, so listeners
        // must not keep it.
        try {
            listeners.values.forEach { messageListener -> messageListener.onMessage(msg) }
        } finally {
            resetState(msg)
        }
    }

    fun addListener(dramaId: String, listener: MessageListener) {
        // Listeners with equal hash codes share one slot, and the later one replaces the earlier.
        val listenerIds = listener.hashCode()
        listenerIds.let { id ->
            listeners[id] = listener
            val ids = listenersByDrama[dramaId] ?: CopyOnWriteArraySet()
            ids.add(listenerIds)
            listenersByDrama[dramaId] = ids
        }
    }

    /**
     * Fields return to defaults before pooling; at 64 pooled messages, further ones are dropped.
     */
    fun resetState(state: ActionMessage) {
        state.code = 0
        state.message = ""
        state.action = Action.LIKE
        state.flags = 0x0
        synchronized(ActionMessage.poolLock) {
            if (ActionMessage.pool.size < 64) {
                ActionMessage.pool.addLast(state)
            }
        }
    }
}
