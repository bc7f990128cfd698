package com.renvarex.vodrama.ui.view.drama

import com.renvarex.vodrama.ui.model.DramaItem
import java.io.Serializable

/**
 * Result of the detail page: the drama being watched on leaving, with its current episode item.
 */
class DramaDetailVideoOutput(private val currentState: DramaItem) : Serializable {
    fun getCurrentState(): DramaItem = currentState
}
