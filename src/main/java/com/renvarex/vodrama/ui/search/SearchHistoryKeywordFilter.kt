package com.renvarex.vodrama.ui.search

/**
 * Predicate over history entries. The result is whatever k_2.G gives for the entry and the
 * keyword.
 */
internal class SearchHistoryKeywordFilter(
    private val keyword: String
) : (String) -> Boolean {
    override fun invoke(data: String): Boolean {
        return kotlin.text.k_2.G(data, keyword)
    }
}
