package com.renvarex.vodrama.domain.user.usecase

import com.renvarex.vodrama.base.wrapRequestNullable
import com.renvarex.vodrama.net.NetRepository

class UserFavoriteSuspendUseCases(private val netRepository: NetRepository) {
    suspend fun getFavoriteList() = netRepository.wrapRequestNullable { getFavoriteList() }

    /**
     * Delegates to stopAddiction; dramaIds is one String, passed through unchanged.
     */
    suspend fun cancelCollection(dramaIds: String) = netRepository.wrapRequestNullable { stopAddiction(dramaIds) }
}
