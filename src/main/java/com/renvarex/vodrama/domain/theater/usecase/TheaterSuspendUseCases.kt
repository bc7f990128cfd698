package com.renvarex.vodrama.domain.theater.usecase

import com.renvarex.vodrama.base.wrapRequestNullable
import com.renvarex.vodrama.net.NetRepository
import com.renvarex.vodrama.ui.model.theater.TheaterModuleRequest

class TheaterSuspendUseCases(private val netRepository: NetRepository) {
    /**
     * The modules list is forwarded as is; nothing here filters it or supplies a default.
     */
    suspend fun getTheaterDramaList(modules: List<TheaterModuleRequest>) =
        netRepository.wrapRequestNullable { getTheaterDramaList(modules) }

    suspend fun hotSearchList() = netRepository.wrapRequestNullable { hotSearchList() }

    suspend fun getTheaterNavList() = netRepository.wrapRequestNullable { getTheaterNavList() }
}
