/*
 * Runs LoginUseCase calls on viewModelScope. Both login paths write to the same accessTokenData,
 * so an observer cannot tell which path produced a value, and null stands for any non-success or
 * non-TokenBean data. Sending an SMS code passes the raw result to pageEventFlow.
 */
package com.renvarex.vodrama.ui.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.renvarex.vodrama.base.BaseViewModel
import com.renvarex.vodrama.base.SuccessResult
import com.renvarex.vodrama.domain.login.usecase.LoginUseCase
import com.renvarex.vodrama.ui.model.TokenBean
import kotlinx.coroutines.launch

/**
 * 登录 ViewModel：一键登录和验证码登录的结果都发到 accessTokenData（失败为 null）
 */
class LoginViewModel(private val loginUseCase: LoginUseCase) : BaseViewModel() {

    /**
     * Observers must handle null, which covers every failure.
     */
    val accessTokenData = MutableLiveData<TokenBean?>()

    /** 一键登录：用运营商 token 换取登录凭证 */
    fun accessToken(token: String) {
        viewModelScope.launch {
            accessTokenData.value = (loginUseCase.oneKeyLogin(token) as? SuccessResult)?.data as? TokenBean
        }
    }

    /** 手机号验证码登录 */
    fun login(phone: String, verifyCode: String) {
        viewModelScope.launch {
            accessTokenData.value = (loginUseCase.phoneLogin(phone, verifyCode) as? SuccessResult)?.data as? TokenBean
        }
    }

    /** 发送验证码，结果发到 pageEventFlow */
    fun sendSms(phone: String) {
        viewModelScope.launch {
            pageEventFlow.emit(loginUseCase.sendSms(phone))
        }
    }
}
