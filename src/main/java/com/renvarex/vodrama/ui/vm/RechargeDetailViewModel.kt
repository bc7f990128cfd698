/*
 * Loads one page of recharge records per call on viewModelScope; the page number passes straight
 * through, so callers keep track of it. Success goes to rechargeRecords, and anything else goes to
 * error as the raw result object.
 */
package com.renvarex.vodrama.ui.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.renvarex.vodrama.base.BaseViewModel
import com.renvarex.vodrama.base.SuccessResult
import com.renvarex.vodrama.domain.recharge.usecase.RechargeUseCase
import com.renvarex.vodrama.ui.model.RechargeRecordListBean
import kotlinx.coroutines.launch

/**
 * 充值记录 ViewModel：每页 20 条
 */
class RechargeDetailViewModel(private val rechargeUseCase: RechargeUseCase) : BaseViewModel() {

    /** 成功的一页，data 为空时为 null */
    val rechargeRecords = MutableLiveData<RechargeRecordListBean?>()

    /** 失败或异常的结果 */
    val error = MutableLiveData<Any>()

    fun getRechargeList(page: Int) {
        viewModelScope.launch {
            val result = rechargeUseCase.getRechargeList(page)
            if (result is SuccessResult) {
                // Success data of another type also stores null.
                rechargeRecords.value = result.data as? RechargeRecordListBean
            } else {
                error.value = result
            }
        }
    }
}
