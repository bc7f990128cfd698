/*
 * Fetches the hot search list by running the repository call through wrapRequestNullable, the same
 * way RecommendUseCase.hotSearchList does.
 */
package com.renvarex.vodrama.domain.search.usecase

import com.renvarex.vodrama.base.wrapRequestNullable
import com.renvarex.vodrama.net.NetRepository

class SearchUseCase(val netRepository: NetRepository) {
  suspend fun hotSearchList() = netRepository.wrapRequestNullable {
    hotSearchList()
  }
}
