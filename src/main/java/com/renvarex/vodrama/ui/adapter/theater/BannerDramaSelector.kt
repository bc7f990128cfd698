/*
 * Passes a selected drama plus its owning Banner item to TheaterAdapter's viewListener; does
 * nothing when the listener is null.
 */
package com.renvarex.vodrama.ui.adapter.theater

import com.renvarex.vodrama.ui.model.DramaBean
import com.renvarex.vodrama.ui.model.theater.TheaterListItem

internal class BannerDramaSelector(
    private val theater: TheaterAdapter,
    private val banner: TheaterListItem.Banner,
) : (DramaBean) -> Unit {
    override fun invoke(drama: DramaBean) {
        theater.viewListener?.invoke(drama, banner)
    }
}
