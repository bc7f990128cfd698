/*
 * Fetches drama detail and unlocks episodes on viewModelScope. Success data goes into
 * dramaDetailBean first, and then every result, success or not, is emitted on pageEventFlow, so
 * collectors reacting to a success can already read the new detail. It also holds the detail
 * page's shared fullscreen LiveData and clear-screen flag.
 */
package com.renvarex.vodrama.ui.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.renvarex.vodrama.base.BaseViewModel
import com.renvarex.vodrama.base.SuccessResult
import com.renvarex.vodrama.base.wrapRequestNullable
import com.renvarex.vodrama.base.manager.UserManagerProvider
import com.renvarex.vodrama.domain.drama.usecase.DramaDetailUseCase
import com.renvarex.vodrama.ui.model.DramaDetailBean
import kotlinx.coroutines.launch

/**
 * 剧详情页 ViewModel：剧集详情和解锁，结果同时发到 pageEventFlow
 */
class DramaDetailViewModel(private val dramaDetailUseCase: DramaDetailUseCase) : BaseViewModel() {

    /** 最近一次成功的详情（解锁后为解锁返回的详情） */
    val dramaDetailBean = MutableLiveData<DramaDetailBean?>()

    /** 详情页全屏状态，所有页的 FullscreenLayer 共用 */
    private val detailFullscreenHolder = MutableLiveData(false)

    /**
     * Returns the mutable holder itself, so each caller can both write and observe the shared
     * value.
     */
    fun getDetailFullscreenHolder(): MutableLiveData<Boolean> = detailFullscreenHolder

    /** 清屏模式：隐藏播放页上的信息层 */
    var isClearScreen = false

    fun getDramaDetail(dramaId: String, tagRelationFlag: Boolean = false) {
        viewModelScope.launch {
            val result = mNetRepository.wrapRequestNullable { getDramaDetail(dramaId, tagRelationFlag) }
            if (result is SuccessResult) {
                // Success data that is not a DramaDetailBean stores null.
                dramaDetailBean.value = result.data as? DramaDetailBean
            }
            pageEventFlow.emit(result)
        }
    }

    fun unlockDrama(encryptionId: String, seriesNum: String) {
        viewModelScope.launch {
            val result = dramaDetailUseCase.unlockDrama(encryptionId, seriesNum)
            if (result is SuccessResult) {
                dramaDetailBean.value = result.data as? DramaDetailBean
                // 金币已扣，刷新余额
                UserManagerProvider.getUserManager().sessionHandler.refreshUserInfo()
            }
            pageEventFlow.emit(result)
        }
    }
}
