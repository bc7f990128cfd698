package loginerror

import com.mobile.auth.gatewayauth.model.TokenRet
import com.renvarex.vodrama.login.LoginError

/** Reads the auth SDK's result JSON ({"code", "msg"}) into a LoginError; null or unreadable input gives nulls. */
object LoginErrorMapper {
    @JvmStatic
    fun map(raw: String?): LoginError {
        val ret = runCatching { TokenRet.fromJson(raw) }.getOrNull()
        return LoginError(ret?.msg, ret?.code?.toIntOrNull())
    }
}
