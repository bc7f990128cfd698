/*
 * Fills a SensorsEventProperties for a play start event: shared play fields, a play type chosen
 * from the fragment's playState, and the start position in seconds.
 */
package com.renvarex.vodrama.ui.view.drama

import com.renvarex.vodrama.base.point.SensorsEventProperties

internal class TrackPlayStartCallback(
    private val fragment: DramaDetailFragment,
    private val position: Long
) : (Any?) -> Any? {
    override fun invoke(p: Any?): Any? {
        (p as SensorsEventProperties).apply {
                        DramaDetailFragment.fillPlayPointParams(fragment, this)
            putRaw("play_type", when (fragment.playState) {
                0 -> "episode_auto_play"
                2 -> "episode_manual_switch"
                1 -> "drama_start"
                else -> null
            })
            putLong("position", position / 1000)
        }
        return Unit
    }
}
