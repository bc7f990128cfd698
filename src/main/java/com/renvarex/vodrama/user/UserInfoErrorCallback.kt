/*
 * Re-emits the manager's current, possibly null, userInfo on userInfoFlow, ignoring the message.
 */
package com.renvarex.vodrama.user

class UserInfoErrorCallback(private val manager: UserProfileManager) : (String) -> Unit {
    override fun invoke(message: String) {
        manager.api.emitTo(manager.userInfoFlow, manager.userInfo)
    }
}
