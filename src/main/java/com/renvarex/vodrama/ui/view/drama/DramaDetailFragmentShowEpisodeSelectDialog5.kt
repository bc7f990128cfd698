package com.renvarex.vodrama.ui.view.drama

import callback.RetryAction
import unit.UnitValue

class DramaDetailFragmentShowEpisodeSelectDialog5(
    private val fragment: DramaDetailFragment
) : RetryAction {
    override fun invoke(): Any {
        // The dialog is reset before its field is cleared, and the field is null afterwards.
        fragment.episodeSelectDialog?.reset()
        fragment.episodeSelectDialog = null
        return UnitValue.INSTANCE
    }
}
