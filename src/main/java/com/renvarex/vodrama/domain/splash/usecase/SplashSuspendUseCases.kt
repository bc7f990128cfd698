/*
 * Exposes the splash-screen network calls on NetRepository as suspend functions, each passing one
 * repository call through a wrapRequest helper: wrapRequestRequireBody for silentLogin,
 * wrapRequestNullable for playHint.
 */
package com.renvarex.vodrama.domain.splash.usecase

import com.renvarex.vodrama.base.wrapRequestNullable
import com.renvarex.vodrama.base.wrapRequestRequireBody
import com.renvarex.vodrama.net.NetRepository

/**
 * Holds no state besides the repository, so each call makes one separate request.
 */
class SplashSuspendUseCases(private val netRepository: NetRepository) {
    suspend fun silentLogin() = netRepository.wrapRequestRequireBody { silentLogin() }

    /**
     * Only duanjuId may be null; all arguments pass through unchanged.
     */
    suspend fun playHint(
        oaid: String,
        androidId: String,
        ip: String,
        ua: String,
        clientTimeMs: String,
        duanjuId: String?
    ) = netRepository.wrapRequestNullable { playHint(oaid, androidId, ip, ua, clientTimeMs, duanjuId) }
}
