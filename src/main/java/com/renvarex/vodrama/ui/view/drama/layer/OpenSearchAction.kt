package com.renvarex.vodrama.ui.view.drama.layer

import com.renvarex.vodrama.base.WindowUtils
import com.renvarex.vodrama.ui.search.SearchFragment

internal class OpenSearchAction(
    private val dramaLayer: DramaLayer,
) : (Any?) -> Any? {
    /**
     * Opens SearchFragment in a container activity. The intent is tagged by
     * HomeSearchIntentExtras.
     */
    override fun invoke(p1: Any?): Any? {
        WindowUtils.startContainerActivity(
            dramaLayer.activity(), SearchFragment::class,
            { HomeSearchIntentExtras.invoke(this) }
        )
        return Unit
    }

}
