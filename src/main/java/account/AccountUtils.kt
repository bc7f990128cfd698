package account

import androidx.lifecycle.MutableLiveData
import com.renvarex.vodrama.base.manager.ActionState
import com.renvarex.vodrama.base.manager.UserManager
import com.renvarex.vodrama.util.KvStoreUtil
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * Account state that UserManager holds as networkClient: the stored token, phone sign-in,
 * browse-only mode and the login results sent to the login pages.
 */
class AccountUtils(val kind: Int) {
    /** Set when the privacy terms are declined and the app runs in browse-only mode. */
    var browseOnly = false
    val isBrowseOnly: Boolean get() = browseOnly
    /** True from the start of a login until it succeeds. */
    var isSyncing = false
    val sharedFlow = MutableSharedFlow<ActionState>(extraBufferCapacity = 1)
    /** Set true after a login and false after a logout. */
    val loginStatus = MutableLiveData<Boolean>()

    fun hasEffectiveToken(): Boolean = KvStoreUtil.getString("token").isNotEmpty()

    fun isLoggedIn(): Boolean = Companion.isLoggedIn()

    companion object {
        /**
         * Follows loginStatus once a login or logout set it. Before that (user info at start), the
         * silent-login token alone doesn't count: the user info must carry a phone number.
         */
        fun isLoggedIn(): Boolean = UserManager.instance.networkClient.loginStatus.value
            ?: !UserManager.instance.sessionHandler.userInfo?.phone.isNullOrBlank()
    }
}
