/*
 * Holds the host, path and base URIs used for the payment return link.
 */
package com.renvarex.vodrama.common

import android.net.Uri

/** 支付宝回跳需要配置的 link。 */
object AlipayResultDeepLink {

    val host = Uri.parse("https://pay.example/").host ?: ""
    val path = "/app/pay/result/sampleapp"
    private val BASE_URI by lazy {
        Uri.parse("sampleapp://open/pay_result")
    }

    /**
     * Matches expected exactly, or with one added trailing slash: expected a/b accepts a/b/, but
     * not the reverse.
     */
    fun isSameUri(uri: String?, expected: String?): Boolean = uri == expected || uri == "$expected/"

    private val HTTPS_BASE_URI by lazy {
        Uri.Builder()
            .scheme("https")
            .authority(host)
            .path(path)
            .build()
    }
}
