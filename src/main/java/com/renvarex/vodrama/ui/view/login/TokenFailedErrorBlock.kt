/*
 * Builds the detailed token-failure event: page type, source page, and a content string holding
 * the SDK error code as content_type and its message as content_name.
 */
package com.renvarex.vodrama.ui.view.login

import com.mobile.auth.gatewayauth.model.TokenRet
import com.renvarex.vodrama.base.point.SensorsEventProperties
import org.json.JSONObject

/** Token 获取失败错误详情埋点 */
internal class TokenFailedErrorBlock(private val activity: OneTapLoginActivity, private val code: String, private val tokenRet: TokenRet) : (SensorsEventProperties) -> Unit {
    override fun invoke(builder: SensorsEventProperties) {
        builder.setPageType(activity.pageName)
        builder.setFromPageType(activity.fromPageType())
        // On Android, org.json drops a key whose value is null, so a null msg leaves only
        // content_type in the JSON.
        val errObj = JSONObject().apply {
            put("content_type", code)
            put("content_name", tokenRet.msg)
        }
        builder.putString("content", errObj.toString())
    }
}
