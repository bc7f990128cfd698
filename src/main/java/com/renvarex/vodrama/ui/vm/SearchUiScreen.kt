/*
 * Puts the search page's seven states in one sealed class, so a when over it must cover each of
 * them. States without data are objects, and the rest are data classes carrying their lists.
 */
package com.renvarex.vodrama.ui.vm

import com.renvarex.vodrama.ui.model.DramaBean

/**
 * 搜索页状态
 */
sealed class SearchUiScreen {
    object Initial : SearchUiScreen()

    /** 联想词，forKeyword 为请求时的关键词 */
    data class Suggest(val terms: List<String>, val forKeyword: String) : SearchUiScreen()

    object Searching : SearchUiScreen()

    data class Results(val list: List<DramaBean>) : SearchUiScreen()

    /** 无结果时展示热搜 */
    data class EmptyWithHot(val hot: List<DramaBean>) : SearchUiScreen()

    object ErrorNet : SearchUiScreen()

    object ErrorApi : SearchUiScreen()
}
