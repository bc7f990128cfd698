/*
 * Immutable carrier of the drama list, starting drama index, playback, tf and source-page values;
 * serializing it needs a serializable list and DramaItem elements.
 */
package com.renvarex.vodrama.ui.view.drama

import com.renvarex.vodrama.ui.model.DramaItem
import java.io.Serializable

class DramaDetailVideoInput(
    val dramaItems: List<DramaItem>,
    val currentDramaIndex: Int,
    val continuesPlayback: Boolean,
    val isTf: Boolean,
    val tfScene: String?,
    val tfTrackId: String?,
    val fromPageKey: String,
    val fromPageType: String,
) : Serializable {
}
