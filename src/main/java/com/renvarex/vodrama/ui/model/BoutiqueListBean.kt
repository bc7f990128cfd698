/*
 * Holds a list of DramaBean items with paging cursors.
 */
package com.renvarex.vodrama.ui.model

import java.io.Serializable

data class BoutiqueListBean(
    var list: List<DramaBean> = arrayListOf(),
    var page: PageBean = PageBean(),
    var isCancel: Boolean = false,
    //下次请求的index
    var nextCursor: Int = -1,
    var startCursor: Int = 0,
) :
    Serializable {

    /**
     * True when startCursor is non-negative, including the default 0.
     */
    val isLoadMore: Boolean
        get() = startCursor >= 0
}
