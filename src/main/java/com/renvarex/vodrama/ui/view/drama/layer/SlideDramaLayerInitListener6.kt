package com.renvarex.vodrama.ui.view.drama.layer

import bh.b_2
import com.renvarex.vodrama.base.WindowUtils
import com.renvarex.vodrama.ui.search.SearchFragment

internal class SlideDramaLayerInitListener6(
    private val dramaLayer: SlideDramaLayer,
) : b_2 {
    /**
     * Opens SearchFragment in a container activity. The intent is tagged by
     * SlideDramaLayerInitListener61.
     */
    override fun invoke(p1: Any?): Any? {
        WindowUtils.startContainerActivity(
            dramaLayer.activity(), SearchFragment::class,
            SlideDramaLayerInitListener61
        )
        return rg.e_2.a
    }

}
