/*
 * Sends like, unlike, add-addiction and stop-addiction requests for a drama through
 * UserApiLauncher, and blocks repeat submissions for the same drama. Each method claims the drama
 * id in one of two in-progress maps before it launches a request. The launcher's onComplete runs
 * in a finally block, so it releases the id whatever the outcome. Only a successful response calls
 * onRelateChanged and then the optional onAfter. The empty onFailure handlers drop failures.
 */
package com.renvarex.vodrama.user

import java.util.concurrent.ConcurrentHashMap

/**
 * 用户互动数据：管理点赞、追剧提交与取消的防重复提交与成功回调。
 */
class UserInteractionRepository(
    private val api: UserApiLauncher,
    private val onRelateChanged: (Int) -> Unit
) {
    /**
     * Keyed by dramaId; an entry means a request for that drama is in flight. Likes and unlikes
     * share this map, so while addLike("42") is pending, a call to cancelLike("42") is dropped
     * rather than queued.
     */
    private val likeInProgress = ConcurrentHashMap<String, Boolean>()
    private val addictionInProgress = ConcurrentHashMap<String, Boolean>()

    private fun clearPending(map: ConcurrentHashMap<String, Boolean>, dramaId: String) {
        map.remove(dramaId)
    }

    /**
     * 点赞接口，避免重复提交并触发 relate 刷新。
     */
    fun addLike(dramaId: String, onAfter: (() -> Unit)? = null) {
        // putIfAbsent returns non-null only when the id is already claimed, so the check and the
        // claim happen in one atomic step. A caller that returns here gets no callback at all, not
        // even onAfter.
        if (likeInProgress.putIfAbsent(dramaId, true) != null) return
        api.launch(
            block = {
                addLike(dramaId)
            },
            result = {
                onRelateChanged(6)
                onAfter?.invoke()
            },
            onFailure = {
            },
            onComplete = {
                clearPending(likeInProgress, dramaId)
            }
        )
    }

    /**
     * 取消点赞接口，避免重复提交并触发 relate 刷新。
     */
    fun cancelLike(dramaId: String, onAfter: (() -> Unit)? = null) {
        if (likeInProgress.putIfAbsent(dramaId, true) != null) return
        api.launch(
            block = {
                cancelLike(dramaId)
            },
            result = {
                onRelateChanged(6)
                onAfter?.invoke()
            },
            onFailure = {
            },
            onComplete = {
                clearPending(likeInProgress, dramaId)
            }
        )
    }

    /**
     * 收藏（追剧）接口，避免重复提交并触发 relate 刷新。
     */
    fun addAddiction(dramaId: String, onAfter: (() -> Unit)? = null) {
        if (addictionInProgress.putIfAbsent(dramaId, true) != null) return
        api.launch(
            block = {
                addAddiction(dramaId)
            },
            result = {
                onRelateChanged(5)
                onAfter?.invoke()
            },
            onFailure = {
            },
            onComplete = {
                clearPending(addictionInProgress, dramaId)
            }
        )
    }

    /**
     * 取消收藏（取消追剧）接口，避免重复提交并触发 relate 刷新。
     */
    fun stopAddiction(dramaId: String, onAfter: (() -> Unit)? = null) {
        if (addictionInProgress.putIfAbsent(dramaId, true) != null) return
        api.launch(
            block = {
                stopAddiction(dramaId)
            },
            result = {
                onRelateChanged(5)
                onAfter?.invoke()
            },
            onFailure = {
            },
            onComplete = {
                clearPending(addictionInProgress, dramaId)
            }
        )
    }
}
