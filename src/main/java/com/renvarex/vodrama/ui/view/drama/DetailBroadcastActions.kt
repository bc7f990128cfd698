/*
 * Fills an IntentFilter with the seven local broadcast actions that the detail page's receiver
 * handles. The single shared instance is applied to a fresh filter each time the receiver is
 * registered.
 */
package com.renvarex.vodrama.ui.view.drama

import android.content.IntentFilter

class DetailBroadcastActions : (Any) -> Any {
    companion object {
        val instance = DetailBroadcastActions()
    }
    /**
     * Adds seven actions. Each string must match exactly what senders broadcast, such as
     * "action_unlock_dialog_show".
     */
    override fun invoke(value: Any): Any {
        (value as IntentFilter).run {
            addAction("action_drama_episode_select_dialog_click")
            addAction("action_unlock_dialog_show")
            addAction("action_drama_video_layer_show_pay_dialog")
            addAction("action_play_more_click")
            addAction("action_play_speed_click")
            addAction("action_play")
            addAction("action_pause")
        }
        return Unit
    }
}
