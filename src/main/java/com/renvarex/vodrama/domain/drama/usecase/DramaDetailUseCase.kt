/*
 * Forwards unlockDrama to NetRepository, wrapped by wrapRequestNullable, so callers get that
 * wrapper's result instead of the raw call.
 */
package com.renvarex.vodrama.domain.drama.usecase

import com.renvarex.vodrama.base.wrapRequestNullable
import com.renvarex.vodrama.net.NetRepository

class DramaDetailUseCase(
    val netRepository: NetRepository
) {
    suspend fun unlockDrama(encryptionId: String, seriesNum: String) =
        netRepository.wrapRequestNullable { unlockDrama(encryptionId, seriesNum) }
}
