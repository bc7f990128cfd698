package com.renvarex.vodrama.domain.search.usecase

import com.renvarex.vodrama.base.WindowUtils
import com.renvarex.vodrama.net.NetRepository

class SearchUseCase(val netRepository: NetRepository) {
  /**
   * The result may be null or a failure, as the wrapper allows.
   */
  suspend fun hotSearchList() = WindowUtils.wrapRequestNullable(netRepository) {
    it.hotSearchList()
  }
}
