/*
 * Ignores its argument, refreshes the user relate data, then emits true on relateFlow within the
 * manager's scope.
 */
package com.renvarex.vodrama.user

import kotlinx.coroutines.launch

class DeleteHistoryCallback(private val manager: UserRelateManager) : (Any?) -> Unit {
    override fun invoke(ignored: Any?) {
        manager.refreshUserRelate()
        manager.scope.launch {
            manager.relateFlow.emit(true)
        }
    }
}
