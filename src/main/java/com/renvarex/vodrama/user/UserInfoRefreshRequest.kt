package com.renvarex.vodrama.user

import com.renvarex.vodrama.base.WindowUtils

/**
 * Fetches user info through WindowUtils.wrapRequestRequireBody on the manager's repository.
 */
class UserInfoRefreshRequest(private val manager: UserProfileManager) : suspend () -> Any? {
    override suspend fun invoke(): Any? {
        return WindowUtils.wrapRequestRequireBody(manager.api.netRepository) { repository -> repository.getUserInfo() }
    }
}
