package com.renvarex.vodrama.domain.web.usecase

import com.renvarex.vodrama.base.WindowUtils
import com.renvarex.vodrama.net.NetRepository

/**
 * Each request runs through WindowUtils.wrapRequestNullable, so callers must handle a null result.
 */
class WebUseCase(val netRepository: NetRepository) {

    suspend fun aliSubscribeResult(termOrdId: String): Any? {
        return WindowUtils.wrapRequestNullable(netRepository) {
            aliSubscribeResult(termOrdId)
        }
    }

    suspend fun completeRewardTask(taskType: Int, markIdx: Int): Any? {
        return WindowUtils.wrapRequestNullable(netRepository) {
            completeRewardTask(taskType, markIdx)
        }
    }
}
