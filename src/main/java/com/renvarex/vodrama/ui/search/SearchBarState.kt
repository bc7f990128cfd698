/*
 * Process-wide holder of the latest hot-search result. setHotSearch stores it and emits it on
 * searchModel, while cacheHot only stores it, so cachedHot and getHotWord can be newer than the
 * flow's replayed value.
 */
package com.renvarex.vodrama.ui.search

import com.renvarex.vodrama.ui.model.DramaSearchHotBean
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * 搜索栏热搜：首页和剧场拉取后保存在这里，搜索页取不到热搜时用它兜底
 */
object SearchBarState {

    /** 每次 setHotSearch 发出新热搜，新订阅者拿到最近一次 */
    val searchModel = MutableSharedFlow<DramaSearchHotBean>(replay = 1)

    private var hot: DramaSearchHotBean? = null

    fun cachedHot(): DramaSearchHotBean? = hot

    fun cacheHot(bean: DramaSearchHotBean) {
        hot = bean
    }

    fun setHotSearch(bean: DramaSearchHotBean) {
        hot = bean
        searchModel.tryEmit(bean)
    }

    /** 搜索栏展示的热词：第一部热搜剧名，未拉取时为 null */
    fun getHotWord(): String? = hot?.list?.firstOrNull()?.dramaName
}
