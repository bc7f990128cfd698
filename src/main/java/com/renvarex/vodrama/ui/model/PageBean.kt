package com.renvarex.vodrama.ui.model

import java.io.Serializable

/**
 * 分页Bean
 */
data class PageBean(
    var page: Int = 1,
    var limit: Int = 0,
    var total: Int = 0,
    var totalPage: Int = 1
) : Serializable
