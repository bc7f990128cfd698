/*
 * Forwards login requests to the same-named NetRepository calls; both login methods go through
 * wrapRequestRequireBody, while sending an SMS code goes through wrapRequestNullable.
 */
package com.renvarex.vodrama.domain.login.usecase

import com.renvarex.vodrama.base.wrapRequestRequireBody
import com.renvarex.vodrama.base.wrapRequestNullable
import com.renvarex.vodrama.net.NetRepository

/**
 * 登录 UseCase
 * 封装登录相关的业务逻辑调用
 */
class LoginUseCase(val netRepository: NetRepository) {

    /** 一键登录 */
    suspend fun oneKeyLogin(token: String) = netRepository.wrapRequestRequireBody {
        // Resolved on the block's NetRepository receiver, not on this class's same-named function.
        oneKeyLogin(token)
    }

    /** 手机号验证码登录 */
    suspend fun phoneLogin(phone: String, code: String) = netRepository.wrapRequestRequireBody {
        phoneLogin(phone, code)
    }

    /** 发送短信验证码 */
    suspend fun sendSms(phone: String) = netRepository.wrapRequestNullable {
        sendSms(phone)
    }
}
