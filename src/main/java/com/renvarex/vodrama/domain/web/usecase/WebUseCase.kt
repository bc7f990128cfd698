/*
 * Runs two NetRepository requests through wrapRequestNullable as suspend calls: one looks up a
 * subscription result by termOrdId, the other completes a reward task by type and index.
 */
package com.renvarex.vodrama.domain.web.usecase

import com.renvarex.vodrama.base.wrapRequestNullable
import com.renvarex.vodrama.net.NetRepository

class WebUseCase(val netRepository: NetRepository) {

    suspend fun aliSubscribeResult(termOrdId: String): Any? {
        return netRepository.wrapRequestNullable {
            aliSubscribeResult(termOrdId)
        }
    }

    suspend fun completeRewardTask(taskType: Int, markIdx: Int): Any? {
        return netRepository.wrapRequestNullable {
            completeRewardTask(taskType, markIdx)
        }
    }
}
