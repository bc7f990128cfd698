/*
 * Ignores the code and message and re-emits the manager's current userInfo on userInfoFlow.
 */
package com.renvarex.vodrama.user

class UserInfoFailureCallback(private val manager: UserProfileManager) : (Int, String) -> Unit {
    override fun invoke(code: Int, message: String) {
        manager.api.emitTo(manager.userInfoFlow, manager.userInfo)
    }
}
