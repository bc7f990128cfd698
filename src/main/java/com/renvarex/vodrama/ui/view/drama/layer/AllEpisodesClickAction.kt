package com.renvarex.vodrama.ui.view.drama.layer

import android.content.Intent
import android.view.View
import androidx.localbroadcastmanager.content.LocalBroadcastManager

/** "All series" tap on the select-episode bar: asks the detail screen to open the episode dialog. */
internal class AllEpisodesClickAction(private val layer: SelectEpisodeLayer) : (View) -> Unit {
    override fun invoke(view: View) {
        LocalBroadcastManager.getInstance(view.context).sendBroadcast(Intent("action_drama_episode_select_dialog_click"))
    }
}
