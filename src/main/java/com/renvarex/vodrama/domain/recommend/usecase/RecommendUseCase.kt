/*
 * Exposes two network calls, paged drama recommendations and the hot search list, each run through
 * wrapRequestNullable on NetRepository.
 */
package com.renvarex.vodrama.domain.recommend.usecase

import com.renvarex.vodrama.base.wrapRequestNullable
import com.renvarex.vodrama.net.NetRepository

class RecommendUseCase(val netRepository: NetRepository) {
  /**
   * page and limit pass unchanged to the repository call.
   */
  suspend fun getDramaRecList(page: Int, limit: Int) =
    netRepository.wrapRequestNullable {
      getDramaRecList(page, limit)
    }

  suspend fun hotSearchList() = netRepository.wrapRequestNullable {
    hotSearchList()
  }
}
