/*
 * Posts the fetched relate data to relateData, so LiveData observers receive it on the main
 * thread.
 */
package com.renvarex.vodrama.user

import com.renvarex.vodrama.ui.model.UserRelateBean

class UserRelateApplyCallback(private val manager: UserRelateManager) : (UserRelateBean) -> Unit {
    override fun invoke(data: UserRelateBean) {
        manager.relateData.postValue(data)
    }
}
