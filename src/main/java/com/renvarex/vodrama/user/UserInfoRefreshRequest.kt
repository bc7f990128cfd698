package com.renvarex.vodrama.user

import com.renvarex.vodrama.base.wrapRequestRequireBody

/**
 * Fetches user info through wrapRequestRequireBody on the manager's repository.
 */
class UserInfoRefreshRequest(private val manager: UserProfileManager) : suspend () -> Any? {
    override suspend fun invoke(): Any? {
        return manager.api.netRepository.wrapRequestRequireBody { getUserInfo() }
    }
}
