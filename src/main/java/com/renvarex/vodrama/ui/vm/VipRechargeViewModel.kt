/*
 * Gives the UI the recharge and VIP subscription requests. Each method passes its arguments to
 * RechargeUseCase inside requestUIModels. On success it posts the result to the matching LiveData
 * field, calls the caller's onSuccess callback, or does both. Observers can watch the LiveData
 * fields, while one-off callers use the callbacks. The only state held is the five LiveData
 * fields.
 */
package com.renvarex.vodrama.ui.vm

import androidx.lifecycle.MutableLiveData
import com.renvarex.vodrama.base.BaseViewModel
import com.renvarex.vodrama.base.requestUIModels
import com.renvarex.vodrama.domain.recharge.usecase.RechargeUseCase
import com.renvarex.vodrama.ui.model.AliAgreementSign
import com.renvarex.vodrama.ui.model.AliSubscribeBean
import com.renvarex.vodrama.ui.model.GoodsDetailBean
import com.renvarex.vodrama.ui.model.PrepayAppBean
import com.renvarex.vodrama.ui.model.RechargeOrderBean
import com.renvarex.vodrama.util.CommonUtils
import app.res.StringResourceIds

class VipRechargeViewModel(
    private val rechargeUseCase: RechargeUseCase,
) : BaseViewModel() {

    val feeModels = MutableLiveData<GoodsDetailBean>()
    val orderResult = MutableLiveData<RechargeOrderBean>()
    val prepayResult = MutableLiveData<PrepayAppBean>()
    val aliSubscribeBean = MutableLiveData<AliSubscribeBean>()
    val aliAgreementSignBean = MutableLiveData<AliAgreementSign>()

    /**
     * The request type defaults to 2. onSuccess receives the result even when it is null, but
     * feeModels is only updated with a non-null bean.
     */
    fun getFeeModels(
        type: Int = 2,
        onSuccess: ((GoodsDetailBean?) -> Unit)? = null,
        onFailed: ((Int, String) -> Unit)? = null,
        onError: ((String) -> Unit)? = null
    ) = requestUIModels<GoodsDetailBean>(block = {
        rechargeUseCase.getFeeModels(type)
    }, success = {
        it?.let { bean ->
            feeModels.postValue(bean)
        }
        onSuccess?.invoke(it)
    }, failed = onFailed, error = onError)

    /**
     * The periodType and period defaults match those of agreementSign. No failed or error handlers
     * are passed here, and the result is posted to aliSubscribeBean even when it is null.
     */
    fun aliSubscribe(encryptionId: String, payType: String, periodType: String = "DAY", period:String="30") =
        requestUIModels<AliSubscribeBean>(block = {
            rechargeUseCase.aliSubscribe(encryptionId, payType, periodType, period)
        }, success = {
            aliSubscribeBean.postValue(it)
        })

    /**
     * The drama fields default to empty strings, so an order can be created from just the
     * encryption id.
     */
    fun addOrderID(
        encryptionId: String,
        dramaId: String = "",
        seriesNum: String = "",
        dramaName: String = "",
        onSuccess: ((RechargeOrderBean?) -> Unit)? = null,
        onFailed: ((Int, String) -> Unit)? = null,
        onError: ((String) -> Unit)? = null
    ) = requestUIModels<RechargeOrderBean>(block = {
        rechargeUseCase.addOrderID(encryptionId, dramaId, seriesNum, dramaName)
    }, success = {
        orderResult.postValue(it)
        onSuccess?.invoke(it)
    }, failed = onFailed, error = onError)

    fun agreementSign(
        encryptionId: String,
        payType: String,
        periodType: String = "DAY",
        period: String = "30",
        onSuccess: ((AliAgreementSign?) -> Unit)? = null,
        onFailed: ((Int, String) -> Unit)? = null,
        onError: ((String) -> Unit)? = null
    ) = requestUIModels<AliAgreementSign>(block = {
        rechargeUseCase.agreementSign(encryptionId, payType, periodType, period)
    }, success = {
        aliAgreementSignBean.postValue(it)
        onSuccess?.invoke(it)
    }, failed = { code, msg ->
        if (onFailed != null) {
            onFailed(code, msg)
        } else {
            CommonUtils.showToast(msg)
        }
    }, error = { errMsg ->
        if (onError != null) onError(errMsg) else CommonUtils.showToast(StringResourceIds.error_service_maintenance)
    })

    /**
     * contractFlag is never sent to the use case. It is only stamped onto the returned bean
     * together with payType. A null result fires neither prepayResult nor onSuccess.
     */
    fun prepayApp(
        encryptionId: String,
        payType: String,
        contractFlag: Int,
        onSuccess: ((PrepayAppBean) -> Unit)? = null,
        onFailed: ((Int, String) -> Unit)? = null,
        onError: ((String) -> Unit)? = null
    ) = requestUIModels<PrepayAppBean>(block = {
        rechargeUseCase.prepayApp(encryptionId, payType)
    }, success = {
        it?.let { bean ->
            bean.payType = payType
            bean.contractFlag = contractFlag
            // Fall back to the encryption id when no order id came back
            if (bean.termOrdId.isNullOrEmpty()) {
                bean.termOrdId = encryptionId
            }
            prepayResult.postValue(bean)
            onSuccess?.invoke(bean)
        }
    }, failed = onFailed, error = onError)

}
