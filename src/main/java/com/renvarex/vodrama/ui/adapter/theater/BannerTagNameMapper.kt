/*
 * Returns each TagNameBean's tagName unchanged, as a stateless transform function.
 */
package com.renvarex.vodrama.ui.adapter.theater

import com.renvarex.vodrama.ui.model.TagNameBean

/**
 * Banner 页的标签列表取标签名用。
 */
internal object BannerTagNameMapper : (TagNameBean) -> String {
    override fun invoke(tag: TagNameBean): String = tag.tagName
}
