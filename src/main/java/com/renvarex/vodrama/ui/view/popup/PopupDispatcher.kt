package com.renvarex.vodrama.ui.view.popup

val popupDispatcher: PopupDispatcher by lazy { PopupDispatcher.instance }

class PopupDispatcher {
    private val queue = ArrayDeque<PopupRequest>()

    /**
     * Ids in queue order, comma separated; an empty queue gives "".
     */
    fun dumpQueueIds(): String = queue.joinToString { it.id }

    companion object {
        val instance: PopupDispatcher by lazy { PopupDispatcher() }
    }
}
