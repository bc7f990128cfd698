package com.renvarex.vodrama.ui.view.drama

import com.renvarex.vodrama.ui.model.DramaBean
import java.io.Serializable

/**
 * Detail-page input of the compliance version; DramaDetailActivity opens ComplianceDetailFragment for it.
 */
class DramaDetailComplianceVideoInput(
    val dramas: List<DramaBean>,
    val currentDramaIndex: Int,
    val continuesPlayback: Boolean,
    val isTf: Boolean,
    val tfScene: String?,
    val tfTrackId: String?,
    val fromPageKey: String,
    val fromPageType: String,
) : Serializable
