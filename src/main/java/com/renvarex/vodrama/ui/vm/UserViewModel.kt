/*
 * Loads the favorite list into userFavoriteData and sends non-success results to pageEventFlow. It
 * also cancels favorites, reporting the outcome on onDelete before a successful cancel launches a
 * fresh list load.
 */
package com.renvarex.vodrama.ui.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.renvarex.vodrama.base.BaseViewModel
import com.renvarex.vodrama.base.SuccessResult
import com.renvarex.vodrama.domain.user.usecase.UserFavoriteSuspendUseCases
import com.renvarex.vodrama.ui.model.DramaBean
import com.renvarex.vodrama.ui.model.DramaListBean
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

/**
 * 我的收藏 ViewModel
 */
class UserViewModel(private val userFavoriteUseCases: UserFavoriteSuspendUseCases) : BaseViewModel() {

    val userFavoriteData = MutableLiveData<DramaListBean?>()

    /** 取消收藏的结果：true 为成功 */
    val onDelete = MutableSharedFlow<Boolean>()

    fun getFavoriteList() {
        viewModelScope.launch {
            val result = userFavoriteUseCases.getFavoriteList()
            if (result is SuccessResult) {
                userFavoriteData.value = result.data as? DramaListBean
            } else {
                pageEventFlow.emit(result)
            }
        }
    }

    /** 取消收藏，剧目 id 以逗号分隔；成功后重新拉取收藏列表 */
    fun cancelCollection(list: List<DramaBean>) {
        viewModelScope.launch {
            // Ids 3 and 7 give 3,7.
            val result = userFavoriteUseCases.cancelCollection(list.joinToString(",") { it.id.toString() })
            // Emitted before the list reload is launched, so a collector sees the outcome first.
            onDelete.emit(result is SuccessResult)
            if (result is SuccessResult) {
                getFavoriteList()
            }
        }
    }
}
