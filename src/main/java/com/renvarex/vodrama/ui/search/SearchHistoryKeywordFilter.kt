package com.renvarex.vodrama.ui.search

/**
 * Predicate over history entries: true when the entry contains the keyword.
 */
internal class SearchHistoryKeywordFilter(
    private val keyword: String
) : (String) -> Boolean {
    override fun invoke(data: String): Boolean {
        return data.contains(keyword)
    }
}
