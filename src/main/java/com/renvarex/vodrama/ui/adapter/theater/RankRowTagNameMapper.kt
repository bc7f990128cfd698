/*
 * Returns the tag's tagName unchanged, as a stateless transform function.
 */
package com.renvarex.vodrama.ui.adapter.theater

import com.renvarex.vodrama.ui.model.TagNameBean

internal object RankRowTagNameMapper : (TagNameBean) -> String {
    override fun invoke(tag: TagNameBean): String = tag.tagName
}
