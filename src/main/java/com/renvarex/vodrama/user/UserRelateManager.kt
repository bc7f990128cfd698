/*
 * Refreshes the user's relate data and deletes watch history through UserApiLauncher. Results go
 * to callback objects built around this manager.
 */
package com.renvarex.vodrama.user

import androidx.lifecycle.MutableLiveData
import com.renvarex.vodrama.ui.model.DramaBean
import com.renvarex.vodrama.ui.model.UserRelateBean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * 用户关联数据：管理观看/收藏/喜欢/播放记录刷新与删除交互逻辑。
 */
class UserRelateManager(
    val api: UserApiLauncher,
    val scope: CoroutineScope
) {
    val relateData = MutableLiveData<UserRelateBean>()
    val relateFlow = MutableSharedFlow<Any?>()

    /**
     * 刷新用户关联数据，结果回传到关联事件流，并同时回传页面事件。
     */
    fun refreshUserRelate() {
        // The response goes to the page event flow. On success the data is also emitted to
        // relateFlow in a separate coroutine, even when it is null, while the apply callback runs
        // only for non-null data.
        api.launch(
            block = {
                getUserRelate()
            },
            result = {
                it?.let(UserRelateApplyCallback(this))
                api.emitTo(relateFlow, it)
            },
            emitToPageFlow = true
        )
    }

    /**
     * 删除观看历史记录，支持多个剧集的批量删除。
     */
    fun deleteHistory(selectedList: ArrayList<DramaBean>) {
        // The ids are sent as one comma-joined string; for example, ids 3 and 7 become "3,7".
        val ids = selectedList.map { it.id.toString() }
        ids.joinToString(",")
        api.launch(
            block = {
                deleteRecent(ids.joinToString(","))
            },
            result = DeleteHistoryCallback(this),
            onFailure = { throwable ->
                DeleteErrorCallback(throwable.message ?: "")
            },
            onComplete = {
            }
        )
    }
}
