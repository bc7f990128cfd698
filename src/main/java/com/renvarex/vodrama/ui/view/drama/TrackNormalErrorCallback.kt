/*
 * Fills a SensorsEventProperties for a playback error: shared play fields from
 * fillPlayPointParams, then the error code, message and player position.
 */
package com.renvarex.vodrama.ui.view.drama

import com.bytedance.playerkit.player.event.StateError
import com.bytedance.playerkit.player.playback.VideoView
import com.renvarex.vodrama.base.point.SensorsEventProperties
import com.renvarex.vodrama.util.CommonUtils

internal class TrackNormalErrorCallback(
    private val fragment: DramaDetailFragment,
    private val stateError: StateError?,
    private val videoView: VideoView
) : (Any?) -> Any? {
    override fun invoke(p: Any?): Any? {
        (p as SensorsEventProperties).apply {
                        DramaDetailFragment.fillPlayPointParams(fragment, this)
            // If stateError or its e is null, the text "null" is stored.
            putRaw("fail_code", stateError?.e?.code.toString())
            putRaw("fail_msg", stateError?.e?.message)
            // Current position in whole seconds; 4,999 ms gives 4.
            putRaw("position", (CommonUtils.longOrZero(videoView.player()?.currentPosition) / 1000).toString())
        }
        return Unit
    }
}
