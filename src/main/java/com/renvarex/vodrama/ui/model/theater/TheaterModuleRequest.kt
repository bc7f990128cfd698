package com.renvarex.vodrama.ui.model.theater

import java.io.Serializable

/**
 * 模块请求参数
 */
data class TheaterModuleRequest(
    val moduleId: Int,
    val cursor: Int,
    val limit: Int
) : Serializable
