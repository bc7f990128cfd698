/*
 * Reports search-screen interactions as analytics events through SensorsManager.trackWithBuilder,
 * with one top-level function per event name. Each builder lambda first calls
 * addSearchCommonFields on its properties receiver to write page type, source page type and key,
 * and keyword, then adds the fields for that event. Page type is a fixed literal per event,
 * search_box or search_result, except for hot clicks, where the caller supplies it.
 */
@file:JvmName("SearchAnalytics")

package com.renvarex.vodrama.ui.search

import com.renvarex.vodrama.base.point.SensorsEventProperties
import com.renvarex.vodrama.base.point.SensorsManager

/**
 * Every tracker here calls this helper, and search_keyword always comes from its last argument, so
 * history and hot clicks record the clicked word as the keyword.
 */
fun SensorsEventProperties.addSearchCommonFields(
    pageType: String,
    fromPageType: String,
    fromPageKey: String,
    searchKeyword: String
) {
    setPageType(pageType)
    putString("from_page_type", fromPageType)
    putString("from_page_key", fromPageKey)
    putString("search_keyword", searchKeyword)
}

fun trackHistoryClick(fromPageType: String, fromPageKey: String, historyWord: String) {
    SensorsManager.trackWithBuilder("drama_search_history_click") {
        addSearchCommonFields("search_box", fromPageType, fromPageKey, historyWord)
        // The same word is also stored under its own key, via putRaw rather than putString.
        putRaw("history_word", historyWord)
    }
}

fun trackHotClick(hotRank: Int, fromPageType: String, fromPageKey: String, pageType: String, hotWord: String) {
    SensorsManager.trackWithBuilder("drama_search_hot_click") {
        addSearchCommonFields(pageType, fromPageType, fromPageKey, hotWord)
        putRaw("hot_word", hotWord)
        putInt("hot_rank", hotRank)
    }
}

fun trackSubmit(resultCount: Int, fromPageType: String, fromPageKey: String, searchKeyword: String, triggerType: String) {
    SensorsManager.trackWithBuilder("drama_search_submit") {
        addSearchCommonFields("search_box", fromPageType, fromPageKey, searchKeyword)
        putRaw("trigger_type", triggerType)
        putInt("result_count", resultCount)
    }
}

fun trackResultShow(fromPageType: String, resultCount: Int, fromPageKey: String, isEmpty: Boolean, searchKeyword: String) {
    SensorsManager.trackWithBuilder("drama_search_result_show") {
        addSearchCommonFields("search_result", fromPageType, fromPageKey, searchKeyword)
        putInt("result_count", resultCount)
        // is_empty goes straight into the underlying json instead of through the typed put
        // helpers, and it is passed in rather than derived from resultCount.
        json.put("is_empty", isEmpty)
    }
}

fun trackResultClick(
    fromPageType: String,
    fromPageKey: String,
    searchKeyword: String,
    dramaId: String,
    dramaName: String,
    resultPosition: Int
) {
    SensorsManager.trackWithBuilder("drama_search_result_click") {
        addSearchCommonFields("search_result", fromPageType, fromPageKey, searchKeyword)
        setDramaId(dramaId)
        setDramaName(dramaName)
        putInt("result_position", resultPosition)
    }
}

fun trackNoResult(fromPageType: String, fromPageKey: String, searchKeyword: String) {
    SensorsManager.trackWithBuilder("drama_search_no_result") {
        addSearchCommonFields("search_result", fromPageType, fromPageKey, searchKeyword)
        putString("search_keyword", searchKeyword)
    }
}
