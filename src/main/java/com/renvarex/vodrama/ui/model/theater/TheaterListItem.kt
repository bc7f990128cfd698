/*
 * Defines the closed set of row kinds a theater list can hold, so a when over TheaterListItem can
 * be exhaustive; each kind except Footer carries the moduleId of its module.
 */
package com.renvarex.vodrama.ui.model.theater

import com.renvarex.vodrama.ui.model.DramaBean

import java.io.Serializable

sealed class TheaterListItem : Serializable {
    data class Title(val moduleId: Int, val title: String) : TheaterListItem()

    data class Banner(val moduleId: Int, val dramas: List<DramaBean>) : TheaterListItem()

    data class RankRow(val moduleId: Int, val drama: DramaBean, val rankIndex: Int) :
        TheaterListItem()

    data class DramaCard(
        val moduleId: Int,
        val drama: DramaBean,
        val columnCount: Int,
        val isHistory: Boolean = false
    ) : TheaterListItem()

    data class Footer(val status: Int = 0) : TheaterListItem()
}
