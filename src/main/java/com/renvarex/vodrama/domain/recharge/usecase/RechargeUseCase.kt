/*
 * Wraps recharge and payment endpoints as suspend functions that each pass their arguments
 * unchanged, and in order, to the same-named NetRepository call through wrapRequestNullable. Each
 * function's result type is whatever that wrapper infers. The class holds no state besides the
 * repository and sets no order for its calls.
 */
package com.renvarex.vodrama.domain.recharge.usecase

import com.renvarex.vodrama.base.wrapRequestNullable
import com.renvarex.vodrama.net.NetRepository

/**
 * 充值支付 UseCase
 * 封装充值支付相关的业务逻辑调用
 */
class RechargeUseCase(val netRepository: NetRepository) {

    /** 获取充值套餐列表 */
    suspend fun getFeeModels(type: Int) = netRepository.wrapRequestNullable {
        getFeeModels(type)
    }

    /** 获取充值记录 */
    suspend fun getRechargeList(page: Int) = netRepository.wrapRequestNullable {
        getRechargeList(page)
    }

    /** APP 预支付 */
    suspend fun prepayApp(encryptionId: String, payType: String) = netRepository.wrapRequestNullable {
        prepayApp(encryptionId, payType)
    }

    /** 创建订单ID */
    suspend fun addOrderID(
        encryptionId: String,
        dramaId: String,
        seriesNum: String,
        dramaName: String,
        popupTraceId: String = ""
    ) = netRepository.wrapRequestNullable {
        // Callers may leave out popupTraceId, in which case the empty default is passed on as is.
        addOrderID(encryptionId, dramaId, seriesNum, dramaName, popupTraceId)
    }

    /** 创建签约订单 */
    suspend fun agreementSign(
        encryptionId: String,
        payType: String,
        periodType: String,
        period: String
    ) = netRepository.wrapRequestNullable {
        agreementSign(encryptionId, payType, periodType, period)
    }

    /** 支付宝订阅 */
    suspend fun aliSubscribe(
        encryptionId: String,
        payType: String,
        periodType: String,
        period: String
    ) = netRepository.wrapRequestNullable {
        // Takes the same four arguments in the same order as agreementSign; only the repository
        // call differs.
        aliSubscribe(encryptionId, payType, periodType, period)
    }
}
