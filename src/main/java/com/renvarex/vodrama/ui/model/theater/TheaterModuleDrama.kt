/*
 * Groups one module's dramas with a nextCursor; every field has a default, and nextCursor defaults
 * to null.
 */
package com.renvarex.vodrama.ui.model.theater

import com.renvarex.vodrama.ui.model.DramaBean

import java.io.Serializable

data class TheaterModuleDrama(
    var moduleId: Int=0,
    var list: List<DramaBean> = emptyList(),
    var nextCursor: Int? = null
) : Serializable
