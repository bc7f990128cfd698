/*
 * Wraps a list of TheaterModuleDrama entries, which is empty by default.
 */
package com.renvarex.vodrama.ui.model.theater

import java.io.Serializable

data class TheaterDramaListResults(var moduleDramaList: List<TheaterModuleDrama> = emptyList()) :
    Serializable
