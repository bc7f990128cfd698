/*
 * Runs logout through LogoutUseCase and exposes its progress and outcome as LiveData:
 * logoutLoading is true while the call runs, logoutResult receives the data on success, and
 * failures show a toast instead.
 */
package com.renvarex.vodrama.ui.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.renvarex.vodrama.base.BaseViewModel
import com.renvarex.vodrama.domain.setting.usecase.LogoutUseCase
import com.renvarex.vodrama.util.MmkvUtil
import kotlinx.coroutines.launch

class SettingViewModel(
    private val logoutUseCase: LogoutUseCase
) : BaseViewModel() {
    val logoutLoading = MutableLiveData<Boolean>(false)
    val logoutResult = MutableLiveData<Any?>()

    fun logout() {
        viewModelScope.launch {
            logoutLoading.value = true
            // FailedResult and ErrorResult are handled alike and leave logoutResult unchanged.
            when (val result = logoutUseCase()) {
                is com.renvarex.vodrama.base.SuccessResult -> {
                    logoutResult.value = result.data
                }
                is com.renvarex.vodrama.base.FailedResult -> {
                    MmkvUtil.showToast("退出登录失败")
                }
                is com.renvarex.vodrama.base.ErrorResult -> {
                    MmkvUtil.showToast("退出登录失败")
                }
            }
            // Reset after any of the three branches so the loading flag is cleared.
            logoutLoading.value = false
        }
    }
}
