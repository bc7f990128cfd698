/*
 * Forwards reward-task completion and boutique list requests to NetRepository, with each call
 * wrapped by wrapRequestNullable.
 */
package com.renvarex.vodrama.domain.home.usecase

import com.renvarex.vodrama.base.wrapRequestNullable
import com.renvarex.vodrama.net.NetRepository

class HomeUseCase(
    val netRepository: NetRepository
) {
    suspend fun completeRewardTask(taskType: Int, markIdx: Int) =
        netRepository.wrapRequestNullable { completeRewardTask(taskType, markIdx) }

    /**
     * limit defaults to 20 when the caller omits it.
     */
    suspend fun getBoutiqueList(cursor: Int, limit: Int = 20) =
        netRepository.wrapRequestNullable { getBoutiqueList(cursor, limit) }

}
