/*
 * Tag with colors inside DramaBean.tagNameList; only tagName reaches DramaInfo.tags.
 */
package com.renvarex.vodrama.ui.model

import java.io.Serializable

data class TagNameBean(
    var id: Int = 0,
    var tagName: String = "",
    var fontColor: String = "",
    var backColor: String = ""
) : Serializable
