/*
 * Groups a navigation section's modules and builds paging requests for them: modulesRequestParams
 * resolves each id via moduleWithId, reading cursor from cursorMap and limit from limitCount.
 */
package com.renvarex.vodrama.ui.model.theater

import java.io.Serializable

/**
 * 导航部分
 */
data class TheaterNaviSection(
    var navId: Int = 0,
    var navName: String = "",
    var sequence: Int = 0,
    var moduleList: List<TheaterNaviModule> = emptyList()
) : Serializable {

    /**
     * 获取第一个非 Banner 模块
     */
    fun firstNonBannerModule(): TheaterNaviModule? {
        // Returns null when the list is empty or holds only banners.
        return moduleList.firstOrNull { it.moduleType != TheaterModuleType.BANNER }
    }

    /**
     * 根据 moduleId 获取模块
     */
    fun moduleWithId(moduleId: Int): TheaterNaviModule? {
        // With duplicate ids the first match in list order wins.
        return moduleList.firstOrNull { it.moduleId == moduleId }
    }

    /**
     * 获取模块请求参数列表
     */
    fun modulesRequestParams(
        moduleIds: List<Int>,
        cursorMap: Map<Int, Int> = emptyMap()
    ): List<TheaterModuleRequest> {
        return moduleIds.map { moduleId ->
            val module = moduleWithId(moduleId)
            TheaterModuleRequest(
                moduleId = moduleId,
                cursor = cursorMap[moduleId] ?: 0,
                limit = if (module != null && module.limitCount > 0) {
                    module.limitCount
                } else {
                    // Used when the id is not in moduleList or limitCount is zero or negative.
                    30
                }
            )
        }
    }
}
