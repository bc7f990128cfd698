/*
 * Returns the tag's tagName; used as the join transform for a card's tag line.
 */
package com.renvarex.vodrama.ui.adapter.theater

import com.renvarex.vodrama.ui.model.TagNameBean

internal object DramaCardTagNameMapper : (TagNameBean) -> String {
    override fun invoke(tag: TagNameBean): String = tag.tagName
}
