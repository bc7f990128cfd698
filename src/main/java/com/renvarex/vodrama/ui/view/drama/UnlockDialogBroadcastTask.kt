/*
 * Waits 400 ms, closes any showing episode dialog and exits fullscreen on the given layer. It then
 * waits 300 ms more and sends the unlock-dialog local broadcast.
 */
package com.renvarex.vodrama.ui.view.drama

import com.renvarex.vodrama.ui.view.drama.layer.FullscreenLayer
import com.renvarex.vodrama.util.CommonUtils
import kotlinx.coroutines.delay

class UnlockDialogBroadcastTask(
    private val fragment: DramaDetailFragment,
    private val currentLayer: FullscreenLayer?
) {
    suspend operator fun invoke(): Any {
        delay(400)
        if (CommonUtils.booleanOrFalse(fragment.episodeSelectDialog?.isShowing())) {
            fragment.episodeSelectDialog?.dismiss()
        }
        // A null layer skips the fullscreen exit, but the broadcast still goes out.
        currentLayer?.exitFullScreen(true)
        delay(300)
        CommonUtils.sendLocalBroadcast("action_unlock_dialog_show")
        return Unit
    }
}
